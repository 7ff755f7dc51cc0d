/*
 * Describes one installed app: the label goes to SuperModel as the name under Type.App, while the
 * package name, base file path, version name and install date are kept as immutable strings.
 */
package com.cynetix.backuprestore.Model;

public class InstalledAppModel extends SuperModel {
    /**
     * This class does not declare Serializable itself, but it inherits it from SuperModel.
     */
    private final String packageName, baseFilePath, versionName, installDate;

    public InstalledAppModel(String name, String packageName, String baseFilePath, String versionName, String installDate) {
        super(name,Type.App);
        this.packageName = packageName;
        this.baseFilePath = baseFilePath;
        this.versionName = versionName;
        this.installDate = installDate;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getInstallDate() {
        return installDate;
    }

    public String getBaseFilePath() {
        return baseFilePath;
    }

    public String getPackageName() {
        return packageName;
    }
}
