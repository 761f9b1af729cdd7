// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fbinternal;

public enum RequestCodeOffset {
    Login(0);

    private final int offset;

    RequestCodeOffset(int offset) {
        this.offset = offset;
    }

    public int toRequestCode() {
        // The base is fixed here. The Facebook SDK adds its configurable callback request-code
        // offset instead.
        return 0xface + offset;
    }
}
