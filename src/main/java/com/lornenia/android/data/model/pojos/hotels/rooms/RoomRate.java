/*
 * Holds one bookable hotel room rate that Gson reads from JSON, using the keys in the nested
 * JsonKey table, and that Android components can pass to each other as a Parcelable. Most fields
 * are boxed types, so a key missing from the JSON leaves the field null. Some getters turn a null
 * Boolean into false, while others return null as it is. writeToParcel and the private Parcel
 * constructor handle the same fields in the same order. The parcel path writes fixed values for
 * nulls, so a rate that has gone through a Parcel no longer shows which values were missing.
 */
package com.lornenia.android.data.model.pojos.hotels.rooms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.hotels.refund.HotelRefundRules;

import java.util.List;

public class RoomRate implements Parcelable {

	/**
	 * Known values for the payment type. mPaymentType is stored as free text, so callers compare
	 * getPaymentType() against these with equals.
	 */
	public static final String ONLY_PRE_PAYMENT_TYPE = "only_pre_payment";
	public static final String ONLY_POST_PAYMENT_TYPE = "only_post_payment";
	public static final String PRE_AND_POST_PAYMENT_TYPE = "pre_and_post_payment";

	@Expose
	@SerializedName(JsonKey.RATE_ID)
	String mRateId;

	@Expose
	@SerializedName(JsonKey.NAME)
	String mName;

	@Expose
	@SerializedName(JsonKey.COMMODITIES)
	List<RateCommoditiesEntity> mCommodities;

	@Expose
	@SerializedName(JsonKey.REFUND_RULES)
	HotelRefundRules mRefundRules;

	@Expose
	@SerializedName(JsonKey.ROOM_OCCUPANCY)
	Integer mRoomOccupancy;

	@Expose
	@SerializedName(JsonKey.ROOMS_AVAILABLE)
	Integer mRoomsAvailable;

	@Expose
	@SerializedName(JsonKey.TRAVEL_SMART_DISCOUNT)
	Integer mTravelSmartDiscount;

	@Expose
	@SerializedName(JsonKey.PRICE)
	String mPrice;

	@Expose
	@SerializedName(JsonKey.BASE_PRICE)
	String mBasePrice;

	@Expose
	@SerializedName(JsonKey.PROMOTION_PRICE)
	String mPromotionPrice;

	@Expose
	@SerializedName(JsonKey.PAYMENT_TYPE)
	String mPaymentType;

	@Expose
	@SerializedName(JsonKey.DISCOUNT_PERCENTAGE)
	String mDiscountPercentage;

	@Expose
	@SerializedName(JsonKey.EXCLUSIVE_DEAL)
	Boolean mExclusiveDeal;

	@Expose
	@SerializedName(JsonKey.LOCAL_RESIDENT)
	Boolean mLocalResident;

	@Expose
	@SerializedName(JsonKey.HAS_TRAVEL_SMART)
	Boolean mHasTravelSmart;

	@Expose
	@SerializedName(JsonKey.HAS_CAMPAIGN)
	Boolean mHasCampaign;

	@Expose
	@SerializedName(JsonKey.HAS_TODAY_DEAL)
	Boolean mHasTodayDeal;

	@Expose
	@SerializedName(JsonKey.CAMPAIGN)
	Campaign mCampaign;

	public String getRateId() {
		return mRateId;
	}

	public String getName() {
		return mName;
	}

	public List<RateCommoditiesEntity> getCommodities() {
		return mCommodities;
	}

	public HotelRefundRules getRefundRules() {
		return mRefundRules;
	}

	public Integer getRoomOccupancy() {
		return mRoomOccupancy;
	}

	public Integer getRoomsAvailable() {
		return mRoomsAvailable;
	}

	public String getPrice() {
		return mPrice;
	}

	public String getBasePrice() {
		return mBasePrice;
	}

	public String getPromotionPrice() {
		return mPromotionPrice;
	}

	public String getDiscountPercentage() {
		return mDiscountPercentage;
	}

	/**
	 * Unlike getHasCampaign and getHasTodayDeal, this getter, getLocalResident and
	 * isHasTravelSmart never return null: a missing value reads as false.
	 */
	public Boolean getExclusiveDeal() {
		return (mExclusiveDeal != null ? mExclusiveDeal : false);
	}

	public Boolean getLocalResident() {
		return (mLocalResident != null ? mLocalResident : false);
	}

	public void setPrice(String pPrice) {
		this.mPrice = pPrice;
	}

	public void setRefundRules(HotelRefundRules pRefundRules) {
		this.mRefundRules = pRefundRules;
	}

	public Boolean isHasTravelSmart() {
		return (mHasTravelSmart != null ? mHasTravelSmart : false);
	}

	public Integer getTravelSmartDiscount() {
		return mTravelSmartDiscount;
	}

	/**
	 * Returns the raw field, so it is null when the JSON had no such key and the object was not
	 * rebuilt from a Parcel.
	 */
	public Boolean getHasCampaign() {
		return mHasCampaign;
	}

	public void setHasCampaign(Boolean pHasCampaign) {
		this.mHasCampaign = pHasCampaign;
	}

	public Boolean getHasTodayDeal() {
		return mHasTodayDeal;
	}

	public void setHasTodayDeal(Boolean pHasTodayDeal) {
		this.mHasTodayDeal = pHasTodayDeal;
	}

	public Campaign getCampaign() {
		return mCampaign;
	}

	public void setCampaign(Campaign pCampaign) {
		this.mCampaign = pCampaign;
	}

	public String getPaymentType() {
		return mPaymentType;
	}

	public void setPaymentType(String pPaymentType) {
		mPaymentType = pPaymentType;
	}

	/* Parcelable */
	public static final Parcelable.Creator<RoomRate> CREATOR = new Parcelable.Creator<RoomRate>() {
		// Android finds this through the CREATOR field. It delegates to the private Parcel
		// constructor, which reads values back in the order writeToParcel wrote them.
		public RoomRate createFromParcel(Parcel pIn) {
			return new RoomRate(pIn);
		}

		public RoomRate[] newArray(int pSize) {
			return new RoomRate[pSize];
		}
	};

	/**
	 * Leaves every field null. Gson can fill in an instance made this way, and callers can
	 * populate it through the setters.
	 */
	public RoomRate() {

	}

	/**
	 * Zero means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel pDest, int flags) {
		// The order of writes here is a format shared with RoomRate(Parcel). Adding, removing or
		// reordering a field in one place but not the other shifts every later read onto the wrong
		// value.
		pDest.writeString(mRateId);
		pDest.writeString(mName);
		pDest.writeTypedList(mCommodities);
		pDest.writeParcelable(mRefundRules, 0);
		// writeInt cannot take null, so fixed values are written instead: a null occupancy goes
		// out as 1, and null rooms available and travel-smart discount go out as 0. They read back
		// as those numbers, not as null.
		pDest.writeInt(mRoomOccupancy != null ? mRoomOccupancy : 1);
		pDest.writeInt(mRoomsAvailable != null ? mRoomsAvailable : 0);
		pDest.writeInt(mTravelSmartDiscount != null ? mTravelSmartDiscount : 0);
		pDest.writeString(mPrice);
		pDest.writeString(mBasePrice);
		pDest.writeString(mPromotionPrice);
		pDest.writeString(mDiscountPercentage);
		pDest.writeString(mPaymentType);
		// Each Boolean becomes one byte, which is 1 only for a non-null true. After a round trip a
		// null flag reads back as false, including mHasCampaign and mHasTodayDeal, whose getters
		// would otherwise return null.
		pDest.writeByte((byte) (mExclusiveDeal != null && mExclusiveDeal ? 1 : 0));
		pDest.writeByte((byte) (mLocalResident != null && mLocalResident ? 1 : 0));
		pDest.writeByte((byte) (mHasTravelSmart != null && mHasTravelSmart ? 1 : 0));
		pDest.writeByte((byte) (mHasCampaign != null && mHasCampaign ? 1 : 0));
		pDest.writeByte((byte) (mHasTodayDeal != null && mHasTodayDeal ? 1 : 0));
		pDest.writeParcelable(mCampaign, 0);
	}

	private RoomRate(Parcel pIn) {
		mRateId = pIn.readString();
		mName = pIn.readString();
		mCommodities = pIn.createTypedArrayList(RateCommoditiesEntity.CREATOR);
		// readParcelable needs a class loader that can load the stored type, so the loader of the
		// expected class is passed.
		mRefundRules = pIn.readParcelable(HotelRefundRules.class.getClassLoader());
		mRoomOccupancy = pIn.readInt();
		mRoomsAvailable = pIn.readInt();
		mTravelSmartDiscount = pIn.readInt();
		mPrice = pIn.readString();
		mBasePrice = pIn.readString();
		mPromotionPrice = pIn.readString();
		mDiscountPercentage = pIn.readString();
		mPaymentType = pIn.readString();
		mExclusiveDeal = pIn.readByte() != 0;
		mLocalResident = pIn.readByte() != 0;
		mHasTravelSmart = pIn.readByte() != 0;
		mHasCampaign = pIn.readByte() != 0;
		mHasTodayDeal = pIn.readByte() != 0;
		mCampaign = pIn.readParcelable(Campaign.class.getClassLoader());
	}

	private static final class JsonKey {
		static final String RATE_ID = "rate_id";
		static final String NAME = "name";
		static final String COMMODITIES = "commodities";
		static final String REFUND_RULES = "refund_rules";
		static final String ROOM_OCCUPANCY = "occupancy";
		static final String ROOMS_AVAILABLE = "rooms_available";
		static final String TRAVEL_SMART_DISCOUNT = "travel_smart_discount";
		static final String PRICE = "price";
		static final String BASE_PRICE = "base_price";
		static final String PROMOTION_PRICE = "promotion_price";
		static final String PAYMENT_TYPE = "payment_type";
		static final String DISCOUNT_PERCENTAGE = "discount_percentage";
		static final String EXCLUSIVE_DEAL = "exclusive_deal";
		static final String LOCAL_RESIDENT = "local_resident";
		static final String HAS_TRAVEL_SMART = "has_travel_smart";
		static final String HAS_CAMPAIGN = "has_campaign";
		static final String HAS_TODAY_DEAL = "has_today_deal";
		static final String CAMPAIGN = "campaign";
	}
}
