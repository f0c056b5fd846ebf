// Stand-in for the WebEngage SDK's HttpMethod (SDK not served by any registry): the request verb;
// toString() is the HTTP method name. POST is the body-carrying verb the fetcher's output path writes for.
package com.webengage.sdk.android.utils.http;

public enum HttpMethod
{
    GET, POST
}
