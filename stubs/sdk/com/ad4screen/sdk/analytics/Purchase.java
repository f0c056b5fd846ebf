// Stand-in for the Accengage SDK's com.ad4screen.sdk.analytics.Purchase (SDK not served by any registry):
// the purchase value handed to A4S.trackPurchase.
package com.ad4screen.sdk.analytics;

public class Purchase
{
    private final String id;
    private final String currency;
    private final double totalPrice;

    public Purchase(String id, String currency, double totalPrice)
    {
        this.id = id;
        this.currency = currency;
        this.totalPrice = totalPrice;
    }

    public String getId()
    {
        return id;
    }

    public String getCurrency()
    {
        return currency;
    }

    public double getTotalPrice()
    {
        return totalPrice;
    }
}
