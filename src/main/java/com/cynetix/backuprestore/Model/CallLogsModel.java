/*
 * Represents one call-log entry: the caller name goes to SuperModel under Type.CallLog, and the
 * number, call type, date, time of day and duration are kept as immutable fields.
 */
package com.cynetix.backuprestore.Model;

import java.io.Serializable;

public class CallLogsModel extends SuperModel implements Serializable {
    private final String number;
    private final String callType;
    private final String callDate;
    private final String callDayTime;
    /**
     * A boxed Integer, so a duration can be null; getCallDuration returns it as stored, with no
     * unboxing.
     */
    private final Integer callDuration;

    public CallLogsModel(String name, String number, String callType, String callDate, String callDayTime, Integer callDuration) {
        super(name, Type.CallLog);
        this.number = number;
        this.callType = callType;
        this.callDate = callDate;
        this.callDayTime = callDayTime;
        this.callDuration = callDuration;
    }

    public String getCallDayTime() {
        return callDayTime;
    }

    public String getNumber() {
        return number;
    }

    public String getCallType() {
        return callType;
    }

    public String getCallDate() {
        return callDate;
    }

    public Integer getCallDuration() {
        return callDuration;
    }

    @Override
    public String toString() {
        // Prints number, call type, date and duration only; name and callDayTime are not part of
        // the string.
        return "CallLogsModel{" +
                ", number='" + number + '\'' +
                ", callType='" + callType + '\'' +
                ", callDate='" + callDate + '\'' +
                ", callDuration=" + callDuration +
                '}';
    }

}
