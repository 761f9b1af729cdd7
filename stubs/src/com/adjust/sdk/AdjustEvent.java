// Stand-in for the Adjust attribution SDK: records and logs what the app hands it; no attribution service here.
package com.adjust.sdk;

public final class AdjustEvent {
    public final String eventToken;
    public Double revenue;
    public String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
