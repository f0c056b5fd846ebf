// Stand-in for the WebEngage SDK's obfuscated Subscriber interface `u` (SDK not served by any registry):
// a controller that creates and runs the action for a published topic and its data.
package com.webengage.sdk.android;

public interface u
{
    void a(w topic, Object data);
}
