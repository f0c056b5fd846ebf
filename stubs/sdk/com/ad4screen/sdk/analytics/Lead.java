// Stand-in for the Accengage SDK's com.ad4screen.sdk.analytics.Lead (SDK not served by any registry):
// the lead value handed to A4S.trackLead.
package com.ad4screen.sdk.analytics;

public class Lead
{
    private final String label;
    private final String value;

    public Lead(String label, String value)
    {
        this.label = label;
        this.value = value;
    }

    public String getLabel()
    {
        return label;
    }

    public String getValue()
    {
        return value;
    }
}
