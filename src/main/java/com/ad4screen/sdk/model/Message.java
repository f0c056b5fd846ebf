/*
 * Carries a message across Parcel boundaries, including its text fields, an optional date, an
 * action type, five flags, links and a string-property map. writeToParcel and the private Parcel
 * constructor must agree exactly on order, and CREATOR sends unparcelling to that constructor.
 * Both constructors leave links as a non-null array. Unparcelling always yields a non-null
 * properties map even if it was null when written.
 */
package com.ad4screen.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;

public class Message implements Parcelable
{
    public enum ActionType 
    {
        System, Text, Push, Web, Event, Url, Close,
    }
    
    public Message()
    {
        // Starts as an empty array so callers can loop over links without a null check.
        links = new Link[0];
    }

    public String      title;
    public String      body;
    public Date        date;
    public String      subject;
    public String      sender;
    public String      category;
    public String      tag;
    public String      image;
    public ActionType  type;
    public String      url;
    public String      label;
    
    public boolean     starred;
    public boolean     hidden;
    public boolean     locked;
    public boolean     pinned;
    public boolean     dismissed;

    public Link[]      links;
    public HashMap<String, String> properties;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Written in the order the parcel constructor reads them back
        dest.writeString(title);
        dest.writeString(body);
        // A presence flag goes before the date, so a null date takes one int (0) and comes back as
        // null; a set date is written as 1 followed by its milliseconds.
        dest.writeInt(date != null ? 1 : 0);
        if (date != null)
            dest.writeLong (date.getTime());
        dest.writeString(subject);
        dest.writeString(sender);
        dest.writeString(category);
        dest.writeString(tag);
        dest.writeString(image);
        // Read back with ActionType.valueOf, so this name must be one of the enum constants.
        dest.writeString(type.name());
        dest.writeString(url);
        dest.writeString(label);
        // The five flags are packed in a fixed order that the reader unpacks by index 0 to 4.
        dest.writeBooleanArray(new boolean[] { starred, hidden, locked, pinned, dismissed });

        // writeArray tags each element with its type, so the reader needs a class loader that can
        // resolve Link.
        dest.writeArray(links);
        if(properties != null)
        {
            // As in Link, a null map is written as count 0 and comes back as an empty map.
            dest.writeInt(properties.size());
            for(String nameEx : properties.keySet())
            {
                dest.writeString(nameEx);
                dest.writeString(properties.get(nameEx));
            }
        }
        else
        {
            dest.writeInt(0);
        }
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>()
            {
                @Override
                public Message createFromParcel(Parcel p)
                {
                    return new Message(p);
                }

                @Override
                public Message[] newArray(int i)
                {
                    return new Message[i];
                }
            };

    private Message(Parcel p)
    {
        links = new Link[0];
        title = p.readString();
        body = p.readString();
        // The date's long is read only when the presence flag written earlier is nonzero.
        if (p.readInt() != 0)
        {
            Long longDate = p.readLong();
            date = new Date(longDate);
        }
        subject = p.readString();
        sender = p.readString();
        category = p.readString();
        tag = p.readString();
        image = p.readString();
        type = ActionType.valueOf(p.readString());
        url = p.readString();
        label = p.readString();

        // readBooleanArray requires this length to equal the written length of five, or it throws.
        boolean[] flags = new boolean[5];
        p.readBooleanArray(flags);

        starred   = flags[0];
        hidden    = flags[1];
        locked    = flags[2];
        pinned    = flags[3];
        dismissed = flags[4];

        // Message's own class loader is passed so the Link elements can be rebuilt.
        Object[] tmp = p.readArray(getClass().getClassLoader());

        // A null array written earlier reads back as null, and this is turned into an empty array.
        if(tmp != null)
        {
        	links = new Link[tmp.length];
            // Copies the Object[] into the typed Link[]; any element that is not a Link would
            // raise ArrayStoreException.
            System.arraycopy(tmp, 0, links, 0, tmp.length);
        }
        else
        {
        	links = new Link[0];
        }

        properties = new HashMap<String, String>();
        int nbParams = p.readInt();
        for(int i=0; i<nbParams; i++)
            properties.put(p.readString(), p.readString());
    }
}
