// Stand-in for the WebEngage SDK's obfuscated Topic type `w` (SDK not served by any registry): the topic a
// controller is called for; the bundled controllers only pass it along.
package com.webengage.sdk.android;

public class w
{
}
