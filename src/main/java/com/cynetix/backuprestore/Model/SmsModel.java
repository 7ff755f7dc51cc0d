/*
 * Holds one text message as an immutable record. The address, the sender or recipient number, is
 * also passed to SuperModel as the name under Type.Sms, so getName and getAddress return the same
 * value.
 */
package com.cynetix.backuprestore.Model;

import java.io.Serializable;

public class SmsModel extends SuperModel implements Serializable {
    /**
     * A primitive long, so unlike id and type the date can never be null.
     */
    private final long date;
    private final Integer id;
    private final Integer type; // 1=inbox, 2=sent
    private final String body;
    private final String address; // sender or recipient number

    /**
     * The read and seen flags are kept as strings, so they must be compared with "0" or "1" as
     * text rather than as numbers.
     */
    private final String read;
    // 0 = message is unread
    // 1 = message has been read
    private final String seen;
    /* 0 = message has not been seen by the user
        1 = the user has seen the message
    */

    private final String serviceCenter;


    /**
     * Arguments are stored as given; id and type are boxed Integers that may be null, and getId
     * and getType return them unchanged.
     */
    public SmsModel(long date, Integer id, Integer type, String body, String address, String read, String seen, String serviceCenter) {
        super(address, Type.Sms);
        this.date = date;
        this.id = id;
        this.type = type;
        this.body = body;
        this.address = address;
        this.read = read;
        this.seen = seen;
        this.serviceCenter = serviceCenter;
    }

    public long getDate() {
        return date;
    }

    public Integer getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public String getAddress() {
        return address;
    }

    public String getRead() {
        return read;
    }

    public String getSeen() {
        return seen;
    }

    public String getServiceCenter() {
        return serviceCenter;
    }

    @Override
    public String toString() {
        // Prints every field, including the full message body, in declaration order.
        return "SmsModel{" +
                "date=" + date +
                ", id=" + id +
                ", type=" + type +
                ", body='" + body + '\'' +
                ", address='" + address + '\'' +
                ", read='" + read + '\'' +
                ", seen='" + seen + '\'' +
                ", serviceCenter='" + serviceCenter + '\'' +
                '}';
    }
}
