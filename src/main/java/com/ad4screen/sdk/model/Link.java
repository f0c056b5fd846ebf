/*
 * Carries one message link across Parcel boundaries. writeToParcel writes key, value, type name,
 * label and target, then a parameter count and that many key/value string pairs. The private
 * Parcel constructor reads them back in exactly that order, so any field added or moved must
 * change both methods together. CREATOR is what the Android framework calls to rebuild a Link from
 * a Parcel.
 */
package com.ad4screen.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class Link implements Parcelable
{
    public String      key;
    public String      value;
    public Message.ActionType type;
    public String      label;
    public String      target;
    public HashMap<String, String> parameters;

    public Link()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Written in the order the parcel constructor reads them back
        dest.writeString(key);
        dest.writeString(value);
        // The type goes out as its constant name, and the reader turns it back with valueOf, so
        // the name must match an ActionType constant.
        dest.writeString(type.name());
        dest.writeString(label);
        dest.writeString(target);
        // A null map is written as count 0, so after a round trip parameters becomes an empty map,
        // not null.
        if(parameters != null)
        {
        dest.writeInt(parameters.size());
        // Each entry is written as its key followed by its value; iteration order does not matter
        // because the reader puts the pairs back into a map.
        for(String nameEx : parameters.keySet())
        {
            dest.writeString(nameEx);
            dest.writeString(parameters.get(nameEx));
        }
        }
        else
        {
            dest.writeInt(0);
        }
    }

    public static final Parcelable.Creator<Link> CREATOR = new Parcelable.Creator<Link>()
            {
                @Override
                public Link createFromParcel(Parcel p)
                {
                    return new Link(p);
                }

                @Override
                public Link[] newArray(int i)
                {
                    return new Link[i];
                }
            };

    private Link(Parcel p)
    {
        key = p.readString();
        value = p.readString();
        type = Message.ActionType.valueOf(p.readString());
        label = p.readString();
        target = p.readString();
        // The map is always created here, so an unparcelled Link never has null parameters.
        parameters = new HashMap<String, String>();
        int nbParams = p.readInt();
        for(int i=0; i<nbParams; i++)
        {
            parameters.put(p.readString(), p.readString());
        }
    }
}
