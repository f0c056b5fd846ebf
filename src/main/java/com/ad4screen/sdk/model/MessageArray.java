/*
 * Holds an array of messages plus one static current message.
 */
package com.ad4screen.sdk.model;

public class MessageArray
{
    public Message[] messages;
    public static Message current;

    public MessageArray(Message[] messages)
    {
        this.messages = messages;
    }

}
