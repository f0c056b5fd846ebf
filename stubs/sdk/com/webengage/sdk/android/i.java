// Stand-in for the WebEngage SDK's obfuscated EventPayload `i` (SDK not served by any registry): a reported
// event with its category (f) and name (h).
package com.webengage.sdk.android;

public class i
{
    private final String a;
    private final String b;

    public i(String category, String name)
    {
        a = category;
        b = name;
    }

    public String f()
    {
        return a;
    }

    public String h()
    {
        return b;
    }
}
