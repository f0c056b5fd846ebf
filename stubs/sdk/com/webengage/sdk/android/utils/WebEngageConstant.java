// Stand-in for the WebEngage SDK's WebEngageConstant (SDK not served by any registry): only its Urls enum
// (obfuscated `d`); each URL is a setting, the system property named by the constant.
package com.webengage.sdk.android.utils;

public final class WebEngageConstant
{
    private WebEngageConstant() { }

    public enum d
    {
        UPLOAD_EVENTS_URL("webengage.upload_events_url");

        private final String property;

        d(String property)
        {
            this.property = property;
        }

        @Override
        public String toString()
        {
            return System.getProperty(property);
        }
    }
}
