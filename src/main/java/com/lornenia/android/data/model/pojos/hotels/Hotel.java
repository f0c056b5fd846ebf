/*
 * Hotel record filled by Gson from JSON, using the key names held in the nested JsonKey class, and
 * able to cross Android process or component boundaries as a Parcelable. writeToParcel and the
 * private Parcel constructor read and write the same fields in the same order, so the two must
 * always change together. Nested models (location, images, rooms, facilities, attributes, chain,
 * reviews) are themselves Parcelable and are written as full copies. getHotelImages(boolean) turns
 * the grouped image data into a flat list of URLs for one size.
 */
package com.lornenia.android.data.model.pojos.hotels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.hotels.attributes.HotelAttributes;
import com.lornenia.android.data.model.pojos.hotels.images.ImageEntity;
import com.lornenia.android.data.model.pojos.hotels.images.Images;
import com.lornenia.android.data.model.pojos.hotels.location.Location;
import com.lornenia.android.data.model.pojos.hotels.policies.HotelPolicies;
import com.lornenia.android.data.model.pojos.hotels.refund.HotelRefundRules;
import com.lornenia.android.data.model.pojos.hotels.reviews.ReviewsScore;
import com.lornenia.android.data.model.pojos.hotels.reviews.TripAdvisorRating;
import com.lornenia.android.data.model.pojos.hotels.rooms.Room;

import java.util.ArrayList;
import java.util.List;

public class Hotel implements Parcelable {

    public static final String SUPPLIER_OWN = "own";
    public static final String SUPPLIER_EXPEDIA = "expedia";
    public static final String ONLY_POST_PAYMENT_TYPE = "only_post_payment";
    public static final String PRE_AND_POST_PAYMENT_TYPE = "pre_and_post_payment";
    public static final String DISTANCE_UNITS = "Km";

    /**
     * Gson fills each field from the JSON key named in JsonKey; a key missing from the payload
     * leaves the Java default (null, false, 0 or 0f).
     */
    @Expose
    @SerializedName(JsonKey.URI)
    String mUri;

    @Expose
    @SerializedName(JsonKey.HOTEL_ID)
    String mId;

    @Expose
    @SerializedName(JsonKey.SUPPLIER)
    String mSupplier;

    @Expose
    @SerializedName(JsonKey.NAME)
    String mName;

    @Expose
    @SerializedName(JsonKey.ACTIVE)
    boolean mActive;

    @Expose
    @SerializedName(JsonKey.TRANSLATED)
    boolean mTranslated;

    @Expose
    @SerializedName(JsonKey.LOCATION)
    Location mLocation;

    @Expose
    @SerializedName(JsonKey.STARS)
    float mStars;

    /**
     * Each Images entry is a size-labelled group of images; getHotelImages(boolean) keeps only the
     * groups whose label matches the requested size.
     */
    @Expose
    @SerializedName(JsonKey.IMAGES)
    List<Images> mHotelImages;

    @Expose
    @SerializedName(JsonKey.DESCRIPTION)
    String mHotelDescription;

    @Expose
    @SerializedName(JsonKey.PROPERTIES)
    HotelProperties mHotelProperties;

    /**
     * Comes straight from the num_rooms key and is not computed from mRooms, so it can differ from
     * mRooms.size().
     */
    @Expose
    @SerializedName(JsonKey.NUM_ROOMS)
    int mNumRooms;

    @Expose
    @SerializedName(JsonKey.ROOMS)
    List<Room> mRooms;

    @Expose
    @SerializedName(JsonKey.LANGUAGES)
    List<String> mLanguages;

    @Expose
    @SerializedName(JsonKey.FACILITIES)
    List<HotelFacilities> mFacilities;

    @Expose
    @SerializedName(JsonKey.POLICIES)
    HotelPolicies mHotelPolicies;

    @Expose
    @SerializedName(JsonKey.ATTRIBUTES)
    List<HotelAttributes> mHotelAttributes;

    @Expose
    @SerializedName(JsonKey.REFUND_RULES)
    HotelRefundRules mRefundRules;

    @Expose
    @SerializedName(JsonKey.CHAIN)
    HotelChain mChain;

    @Expose
    @SerializedName(JsonKey.PAYMENT_TYPE)
    String mPaymentType;

    /**
     * Kept as the raw JSON string; no number parsing happens in this class.
     */
    @Expose
    @SerializedName(JsonKey.PRE_PAYMENT_DISCOUNT)
    String mPrePaymentDiscount;

    @Expose
    @SerializedName(JsonKey.TRIPADVISOR_RATING)
    TripAdvisorRating mTripAdvisorRating;

    @Expose
    @SerializedName(JsonKey.REVIEWS_SCORE)
    ReviewsScore mReviewsScore;

    /**
     * Kept as a plain string; DISTANCE_UNITS is not appended to it here.
     */
    @Expose
    @SerializedName(JsonKey.DISTANCE)
    String mDistance;

    @Expose
    @SerializedName(JsonKey.SAMPLE_REVIEW)
    HotelReview mHotelReview;

    /**
     * Stored apart from mRooms; after a Parcel round trip it is a separate copy, not the same
     * object as any entry in mRooms.
     */
    @Expose
    @SerializedName(JsonKey.FEATURED_ROOM)
    Room mFeaturedRoom;

    public String getUri() {
        return mUri;
    }

    public String getId() {
        return mId;
    }

    public String getSupplier() {
        return mSupplier;
    }

    public String getName() {
        return mName;
    }

    public boolean isActive() {
        return mActive;
    }

    public boolean isTranslated() {
        return mTranslated;
    }

    public Location getLocation() {
        return mLocation;
    }

    public float getStars() {
        return mStars;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it also change this Hotel.
     */
    public List<Images> getHotelImages() {
        return mHotelImages;
    }

    public String getHotelDescription() {
        return mHotelDescription;
    }

    public HotelProperties getHotelProperties() {
        return mHotelProperties;
    }

    public int getNumRooms() {
        return mNumRooms;
    }

    /**
     * Returns the stored list itself; after Parcel restore it is never null, but Gson leaves it
     * null when the rooms key is absent.
     */
    public List<Room> getRooms() {
        return mRooms;
    }

    public List<String> getLanguages() {
        return mLanguages;
    }

    public List<HotelFacilities> getFacilities() {
        return mFacilities;
    }

    public HotelPolicies getHotelPolicies() {
        return mHotelPolicies;
    }

    public List<HotelAttributes> getHotelAttributes() {
        return mHotelAttributes;
    }

    public HotelRefundRules getRefundRules() {
        return mRefundRules;
    }

    public String getPaymentType() {
        return mPaymentType;
    }

    public String getPrePaymentDiscount() {
        return mPrePaymentDiscount;
    }

    public TripAdvisorRating getTripAdvisorRating() {
        return mTripAdvisorRating;
    }

    public ReviewsScore getReviewsScore() {
        return mReviewsScore;
    }

    public String getDistance() {
        return mDistance;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setSupplier(String supplier) {
        mSupplier = supplier;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public void setTranslated(boolean translated) {
        mTranslated = translated;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    public void setStars(float stars) {
        mStars = stars;
    }

    /**
     * Stores the reference with no copy; getHotelImages(boolean) casts this list to ArrayList, so
     * another List type makes that method throw ClassCastException.
     */
    public void setHotelImages(List<Images> hotelImages) {
        mHotelImages = hotelImages;
    }

    public void setHotelDescription(String hotelDescription) {
        mHotelDescription = hotelDescription;
    }

    public void setHotelProperties(HotelProperties hotelProperties) {
        mHotelProperties = hotelProperties;
    }

    public void setNumRooms(int numRooms) {
        mNumRooms = numRooms;
    }

    public void setRooms(List<Room> rooms) {
        mRooms = rooms;
    }

    public void setLanguages(List<String> languages) {
        mLanguages = languages;
    }

    public void setFacilities(List<HotelFacilities> facilities) {
        mFacilities = facilities;
    }

    public void setHotelPolicies(HotelPolicies hotelPolicies) {
        mHotelPolicies = hotelPolicies;
    }

    public void setHotelAttributes(List<HotelAttributes> hotelAttributes) {
        mHotelAttributes = hotelAttributes;
    }

    public void setRefundRules(HotelRefundRules refundRules) {
        mRefundRules = refundRules;
    }

    public void setPaymentType(String strPaymentType) {
        mPaymentType = strPaymentType;
    }

    public void setPrePaymentDiscount(String strPrePaymentDiscount) {
        mPrePaymentDiscount = strPrePaymentDiscount;
    }

    public void setTripAdvisorRating(TripAdvisorRating tripAdvisorRating) {
        mTripAdvisorRating = tripAdvisorRating;
    }

    public void setReviewsScore(ReviewsScore reviewsScore) {
        mReviewsScore = reviewsScore;
    }

    public void setDistance(String distance) {
        mDistance = distance;
    }

    public HotelReview getHotelReview() {
        return mHotelReview;
    }

    public void setHotelReview(HotelReview hotelReview) {
        mHotelReview = hotelReview;
    }

    public Room getFeaturedRoom() {
        return mFeaturedRoom;
    }

    public void setFeaturedRoom(Room featuredRoom) {
        mFeaturedRoom = featuredRoom;
    }

    /**
     * Builds a new list of image URLs for one size and never returns null. Gson's default List
     * type and the Parcel constructor both give an ArrayList, which the cast on the next line
     * relies on.
     */
    public List<String> getHotelImages(boolean isSmallImage) {
        List<Images> listOfImages = (ArrayList<Images>) getHotelImages();
        List<String> listOfImagesLinks = new ArrayList<>();
        // Matching ignores case. For example, with isSmallImage true and groups labelled "Big" and
        // "SMALL", only the URLs in the "SMALL" group are returned, in their stored order.
        String strSizeToSearch = "big";
        if (isSmallImage)
            strSizeToSearch = "small";
        // A null image list gives an empty result. If several groups share the matching label,
        // their URLs are joined in list order.
        if (listOfImages != null) {
            for (Images images : listOfImages) {
                if (images.getSize().equalsIgnoreCase(strSizeToSearch)) {
                    for (ImageEntity entity : images.getImages()) {
                        listOfImagesLinks.add(entity.getUrl());
                    }
                }
            }
        }
        return listOfImagesLinks;
    }

    /**
     * 0 tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in Hotel(Parcel). A new field must be added at the
     * same position in both, or every later field is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUri);
        dest.writeString(this.mId);
        dest.writeString(this.mSupplier);
        dest.writeString(this.mName);
        // Booleans go in as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.mActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mTranslated ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name with the object, so a null nested object is also
        // written and comes back as null.
        dest.writeParcelable(this.mLocation, 0);
        dest.writeFloat(this.mStars);
        // Lists are written as typed arrays; a null list is written as a null array, which the
        // reader turns into an empty list, so null becomes empty after a round trip.
        dest.writeParcelableArray(this.mHotelImages != null ? this.mHotelImages.toArray(new Images[this.mHotelImages.size()]) : null, 0);
        dest.writeString(this.mHotelDescription);
        dest.writeParcelable(this.mHotelProperties, 0);
        dest.writeInt(this.mNumRooms);
        dest.writeParcelableArray(this.mRooms != null ? this.mRooms.toArray(new Room[this.mRooms.size()]) : null, 0);
        // Languages are written with the generic writeList. A null list comes back as an empty
        // list, because the reader fills a new list that stays empty.
        dest.writeList(this.mLanguages);
        dest.writeParcelableArray(this.mFacilities != null ? this.mFacilities.toArray(new HotelFacilities[this.mFacilities.size()]) : null, 0);
        dest.writeParcelable(this.mHotelPolicies, 0);
        dest.writeParcelableArray(this.mHotelAttributes != null ? this.mHotelAttributes.toArray(new HotelAttributes[this.mHotelAttributes.size()]) : null, 0);
        dest.writeParcelable(this.mRefundRules, 0);
        dest.writeParcelable(this.mChain, 0);
        dest.writeString(this.mPaymentType);
        dest.writeString(this.mPrePaymentDiscount);
        dest.writeParcelable(this.mTripAdvisorRating, 0);
        dest.writeParcelable(this.mReviewsScore, 0);
        dest.writeString(this.mDistance);
        dest.writeParcelable(this.mHotelReview, 0);
        dest.writeParcelable(this.mFeaturedRoom, 0);
    }

    /**
     * Public no-arg constructor; Gson uses it when it builds a Hotel from JSON.
     */
    public Hotel() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. Each array is read with the
     * class loader of its element type, so that type's CREATOR can be found.
     */
    private Hotel(Parcel in) {
        this.mUri = in.readString();
        this.mId = in.readString();
        this.mSupplier = in.readString();
        this.mName = in.readString();
        this.mActive = in.readByte() != 0;
        this.mTranslated = in.readByte() != 0;
        this.mLocation = in.readParcelable(Location.class.getClassLoader());
        this.mStars = in.readFloat();
        // temp is reused for each of the four arrays; each one is copied into a new ArrayList
        // before the next read overwrites it.
        Parcelable[] temp = in.readParcelableArray(Images.class.getClassLoader());
        this.mHotelImages = new ArrayList<>();
        if (temp != null) {
            for (Parcelable parcelable : temp) {
                this.mHotelImages.add((Images) parcelable);
            }
        }
        this.mHotelDescription = in.readString();
        this.mHotelProperties = in.readParcelable(HotelProperties.class.getClassLoader());
        this.mNumRooms = in.readInt();
        temp = in.readParcelableArray(Room.class.getClassLoader());
        this.mRooms = new ArrayList<>();
        if (temp != null) {
            for (Parcelable parcelable : temp) {
                this.mRooms.add((Room) parcelable);
            }
        }
        this.mLanguages = new ArrayList<>();
        // readList adds into the list made on the line before. Strings need no app class loader,
        // so the boot loader from ArrayList is enough.
        in.readList(this.mLanguages, ArrayList.class.getClassLoader());
        temp = in.readParcelableArray(HotelFacilities.class.getClassLoader());
        this.mFacilities = new ArrayList<>();
        if (temp != null) {
            for (Parcelable parcelable : temp) {
                this.mFacilities.add((HotelFacilities) parcelable);
            }
        }
        this.mHotelPolicies = in.readParcelable(HotelPolicies.class.getClassLoader());
        temp = in.readParcelableArray(HotelAttributes.class.getClassLoader());
        this.mHotelAttributes = new ArrayList<>();
        if (temp != null) {
            for (Parcelable parcelable : temp) {
                this.mHotelAttributes.add((HotelAttributes) parcelable);
            }
        }
        this.mRefundRules = in.readParcelable(HotelRefundRules.class.getClassLoader());
        this.mChain = in.readParcelable(HotelChain.class.getClassLoader());
        this.mPaymentType = in.readString();
        this.mPrePaymentDiscount = in.readString();
        this.mTripAdvisorRating = in.readParcelable(TripAdvisorRating.class.getClassLoader());
        this.mReviewsScore = in.readParcelable(ReviewsScore.class.getClassLoader());
        this.mDistance = in.readString();
        this.mHotelReview = in.readParcelable(HotelReview.class.getClassLoader());
        this.mFeaturedRoom = in.readParcelable(Room.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR by name to rebuild a Hotel from a Parcel; newArray
     * provides typed arrays for parcelled Hotel arrays.
     */
    public static final Creator<Hotel> CREATOR = new Creator<Hotel>() {
        @Override
        public Hotel createFromParcel(Parcel source) {
            return new Hotel(source);
        }

        @Override
        public Hotel[] newArray(int size) {
            return new Hotel[size];
        }
    };

    /**
     * JSON key names for Gson. Some differ from their constant names: HOTEL_ID maps to "id" and
     * REVIEWS_SCORE maps to "hotel_reviews_score".
     */
    private static final class JsonKey {
        static final String URI = "uri";
        static final String HOTEL_ID = "id";
        static final String SUPPLIER = "supplier";
        static final String NAME = "name";
        static final String ACTIVE = "active";
        static final String TRANSLATED = "translated";
        static final String LOCATION = "location";
        static final String STARS = "stars";
        static final String IMAGES = "images";
        static final String DESCRIPTION = "description";
        static final String PROPERTIES = "properties";
        static final String NUM_ROOMS = "num_rooms";
        static final String ROOMS = "rooms";
        static final String LANGUAGES = "languages";
        static final String FACILITIES = "facilities";
        static final String POLICIES = "policies";
        static final String ATTRIBUTES = "attributes";
        static final String REFUND_RULES = "refund_rules";
        static final String CHAIN = "chain";
        static final String PAYMENT_TYPE = "payment_type";
        static final String TRIPADVISOR_RATING = "tripadvisor_rating";
        static final String REVIEWS_SCORE = "hotel_reviews_score";
        static final String DISTANCE = "distance";
        static final String SAMPLE_REVIEW = "sample_review";
        static final String FEATURED_ROOM = "featured_room";
        static final String PRE_PAYMENT_DISCOUNT = "pre_payment_discount";
    }

}
