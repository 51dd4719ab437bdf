/*
 * Holds one location row with its customer ids, address, map position, notes and contact details
 * as immutable values. of reads the seventeen columns listed in SELECTION through a DataReader,
 * and toContentValues writes the same seventeen names back, so the three lists must change
 * together. Only the ids, code, description and sequence are required. Every other column is kept
 * as a Guava Optional, absent when the stored value is missing, and written back as a null value.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Optional;

/**
 * Location.
 * Unified model wrapper for {@link ContentValues} (for modifications) and {@link Cursor} (for data).
 */
public class LocationModel {
	/**
	 * Column names a query must return for of; the order matches toContentValues, which writes
	 * every name listed here.
	 */
	public static final String[] SELECTION = {
			"loc_id",
			"loc_source_id",
			"cus_id",
			"cus_source_id",
			"code",
			"description",
			"address",
			"city",
			"state",
			"zip",
			"sequence",
			"latitude",
			"longitude",
			"handheld_note",
			"contact_name",
			"contact_phone",
			"contact_email",
	};

	/**
	 * Creates new instance of {@code LocationModel} with data from given {@code Cursor}.
	 */
	@NonNull
	public static LocationModel of(@NonNull DataReader dataReader) {
		final int locId = dataReader.getInt("loc_id");
		final int locSourceId = dataReader.getInt("loc_source_id");
		final int cusId = dataReader.getInt("cus_id");
		final int cusSourceId = dataReader.getInt("cus_source_id");
		final String code = dataReader.getString("code");
		final String description = dataReader.getString("description");
		// Text columns that may be missing are wrapped with Optional.fromNullable, so a null
		// string becomes Optional.absent().
		final Optional<String> address = Optional.fromNullable(dataReader.getString("address"));
		final Optional<String> city = Optional.fromNullable(dataReader.getString("city"));
		final Optional<String> state = Optional.fromNullable(dataReader.getString("state"));
		final Optional<String> zip = Optional.fromNullable(dataReader.getString("zip"));
		// sequence is a required int, unlike the optional columns around it.
		final int sequence = dataReader.getInt("sequence");
		// Coordinates come through getOptDouble rather than getString with fromNullable, keeping
		// the numeric type.
		final Optional<Double> latitude = dataReader.getOptDouble("latitude");
		final Optional<Double> longitude = dataReader.getOptDouble("longitude");
		final Optional<String> handheldNote = Optional.fromNullable(dataReader.getString("handheld_note"));
		final Optional<String> contactName = Optional.fromNullable(dataReader.getString("contact_name"));
		final Optional<String> contactPhone = Optional.fromNullable(dataReader.getString("contact_phone"));
		final Optional<String> contactEmail = Optional.fromNullable(dataReader.getString("contact_email"));

		// Seventeen positional arguments, ten of them Optionals; neighbours of the same type such
		// as city and state swap without a compile error, so keep this order in step with the
		// constructor.
		return new LocationModel(locId, locSourceId, cusId, cusSourceId, code, description, address,
				city, state, zip, sequence, latitude, longitude, handheldNote, contactName, contactPhone,
				contactEmail);
	}

	/**
	 * The four ids are plain ints taken as read; nothing here checks that they are positive or
	 * non-zero.
	 */
	private final int mLocId;
	private final int mLocSourceId;
	private final int mCusId;
	private final int mCusSourceId;
	@NonNull
	private final String mCode;
	@NonNull
	private final String mDescription;
	@NonNull
	private final Optional<String> mAddress;
	@NonNull
	private final Optional<String> mCity;
	@NonNull
	private final Optional<String> mState;
	@NonNull
	private final Optional<String> mZip;
	private final int mSequence;
	@NonNull
	private final Optional<Double> mLatitude;
	@NonNull
	private final Optional<Double> mLongitude;
	@NonNull
	private final Optional<String> mHandheldNote;
	@NonNull
	private final Optional<String> mContactName;
	@NonNull
	private final Optional<String> mContactPhone;
	@NonNull
	private final Optional<String> mContactEmail;

	/**
	 * Stores each argument as given with no null check, so callers must pass Optional.absent()
	 * rather than null for a missing value.
	 */
	public LocationModel(int locId, int locSourceId, int cusId, int cusSourceId, @NonNull String code,
	                     @NonNull String description, @NonNull Optional<String> address,
	                     @NonNull Optional<String> city, @NonNull Optional<String> state,
	                     @NonNull Optional<String> zip, int sequence, @NonNull Optional<Double> latitude,
	                     @NonNull Optional<Double> longitude, @NonNull Optional<String> handheldNote,
	                     @NonNull Optional<String> contactName, @NonNull Optional<String> contactPhone,
	                     @NonNull Optional<String> contactEmail) {
		mLocId = locId;
		mLocSourceId = locSourceId;
		mCusId = cusId;
		mCusSourceId = cusSourceId;
		mCode = code;
		mDescription = description;
		mAddress = address;
		mCity = city;
		mState = state;
		mZip = zip;
		mSequence = sequence;
		mLatitude = latitude;
		mLongitude = longitude;
		mHandheldNote = handheldNote;
		mContactName = contactName;
		mContactPhone = contactPhone;
		mContactEmail = contactEmail;
	}

	public int getLocId() {
		return mLocId;
	}

	public int getLocSourceId() {
		return mLocSourceId;
	}

	public int getCusId() {
		return mCusId;
	}

	public int getCusSourceId() {
		return mCusSourceId;
	}

	@NonNull
	public String getCode() {
		return mCode;
	}

	@NonNull
	public String getDescription() {
		return mDescription;
	}

	@NonNull
	public Optional<String> getAddress() {
		return mAddress;
	}

	@NonNull
	public Optional<String> getCity() {
		return mCity;
	}

	@NonNull
	public Optional<String> getState() {
		return mState;
	}

	@NonNull
	public Optional<String> getZip() {
		return mZip;
	}

	public int getSequence() {
		return mSequence;
	}

	/**
	 * Latitude and longitude are separate Optionals, so one can be present while the other is
	 * absent; a caller needing a map point should check both.
	 */
	@NonNull
	public Optional<Double> getLatitude() {
		return mLatitude;
	}

	@NonNull
	public Optional<Double> getLongitude() {
		return mLongitude;
	}

	@NonNull
	public Optional<String> getHandheldNote() {
		return mHandheldNote;
	}

	@NonNull
	public Optional<String> getContactName() {
		return mContactName;
	}

	@NonNull
	public Optional<String> getContactPhone() {
		return mContactPhone;
	}

	@NonNull
	public Optional<String> getContactEmail() {
		return mContactEmail;
	}

	@NonNull
	public ContentValues toContentValues() {
		final ContentValues contentValues = new ContentValues();
		contentValues.put("loc_id", mLocId);
		contentValues.put("loc_source_id", mLocSourceId);
		contentValues.put("cus_id", mCusId);
		contentValues.put("cus_source_id", mCusSourceId);
		contentValues.put("code", mCode);
		contentValues.put("description", mDescription);
		// orNull turns each absent Optional back into null, so the column is written as null
		// instead of being dropped from the values.
		contentValues.put("address", mAddress.orNull());
		contentValues.put("city", mCity.orNull());
		contentValues.put("state", mState.orNull());
		contentValues.put("zip", mZip.orNull());
		contentValues.put("sequence", mSequence);
		// put(String, Double) accepts the null from orNull, so missing coordinates are stored the
		// same way as missing text.
		contentValues.put("latitude", mLatitude.orNull());
		contentValues.put("longitude", mLongitude.orNull());
		contentValues.put("handheld_note", mHandheldNote.orNull());
		contentValues.put("contact_name", mContactName.orNull());
		contentValues.put("contact_phone", mContactPhone.orNull());
		contentValues.put("contact_email", mContactEmail.orNull());
		return contentValues;
	}
}
