// Stand-in for the Adjust attribution SDK: records and logs what the app hands it; no attribution service here.
package com.adjust.sdk;

public final class AdjustAttribution {
    public String clickLabel;
}
