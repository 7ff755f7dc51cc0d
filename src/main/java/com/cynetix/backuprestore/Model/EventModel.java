/*
 * Captures one calendar event, with every attribute, from start and end through recurrence and
 * exception rules to the alarm flag, kept as an immutable string. The title doubles as the
 * SuperModel name under Type.Event, and calId holds the value passed as the event's calendar id.
 */
package com.cynetix.backuprestore.Model;

import java.io.Serializable;

public class EventModel extends SuperModel implements Serializable {
    private final String id;
    private final String calId;
    private final String title;
    private final String dStart;
    private final String dEnd;
    private final String duration;
    private final String rRule;
    private final String rDate;
    private final String timeZone;
    private final String hasAlarm;
    private final String eventStatus;
    private final String selfAttentionStatus;
    private final String organization;
    private final String exDate;
    private final String exRule;
    private final String availability;

    /**
     * Sixteen positional parameters of the same String type, so the compiler cannot catch swapped
     * arguments; callers must pass them in exactly this order.
     */
    public EventModel(String id, String calId, String title, String dStart, String dEnd, String duration, String rRule, String rDate, String timeZone, String hasAlarm, String eventStatus, String selfAttentionStatus, String organization, String exDate, String exRule, String availability) {
        super(title,Type.Event);
        this.id = id;
        this.calId = calId;
        // The title is stored both here and as SuperModel's name, so getTitle and getName always
        // return the same value.
        this.title = title;
        this.dStart = dStart;
        this.dEnd = dEnd;
        this.duration = duration;
        this.rRule = rRule;
        this.rDate = rDate;
        this.timeZone = timeZone;
        this.hasAlarm = hasAlarm;
        this.eventStatus = eventStatus;
        this.selfAttentionStatus = selfAttentionStatus;
        this.organization = organization;
        this.exDate = exDate;
        this.exRule = exRule;
        this.availability = availability;
    }

    public String getHasAlarm() {
        return hasAlarm;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public String getSelfAttentionStatus() {
        return selfAttentionStatus;
    }

    public String getOrganization() {
        return organization;
    }

    public String getExDate() {
        return exDate;
    }

    public String getExRule() {
        return exRule;
    }

    public String getAvailability() {
        return availability;
    }

    public String getId() {
        return id;
    }

    public String getCalId() {
        return calId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Getter names keep the lowercase second letter of their fields (getdStart, getdEnd, getrRule,
     * getrDate), so callers must use these exact spellings.
     */
    public String getdStart() {
        return dStart;
    }

    public String getdEnd() {
        return dEnd;
    }

    public String getDuration() {
        return duration;
    }

    public String getrRule() {
        return rRule;
    }

    public String getrDate() {
        return rDate;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
