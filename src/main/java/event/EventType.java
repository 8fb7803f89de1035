/*
 * Event kinds whose toString returns a short string value instead of the constant name.
 */
package event;

public enum EventType {
    CLICK("click"),
    INVITATION_ACCEPTED("invitationAccept");

    public final String value;

    EventType(String value){
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
