package com.talnobex.krypton.bean;

/**
 * EventBus message: a type string the subscribers switch on, and an optional payload (a String,
 * Boolean, JSONObject or null, depending on the type).
 */
public class IEvent {

    private String type;
    private Object object;

    public IEvent(String type, Object object) {
        this.type = type;
        this.object = object;
    }

    public String getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
