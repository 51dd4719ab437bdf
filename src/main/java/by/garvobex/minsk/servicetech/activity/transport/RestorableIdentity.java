/*
 * Holds an Identity's id, source id, code and description in final fields so they can pass through
 * a Parcel. of copies the four values out of an Identity, and toIdentity builds a new Identity
 * from them. Writing and reading the parcel use the same order.
 */
package by.garvobex.minsk.servicetech.activity.transport;

import android.os.Parcel;
import android.os.Parcelable;

import by.garvobex.minsk.servicetech.data.entity.Identity;

public class RestorableIdentity implements Parcelable
{
   private final int mId;
   private final int mSourceId;
   private final String mCode;
   private final String mDescription;

   public static RestorableIdentity of(Identity identity)
   {
      return new RestorableIdentity(identity.getId(), identity.getSourceId(), identity.getCode(), identity.getDescription());
   }

   public RestorableIdentity(int id, int sourceId, String code, String description)
   {
      mId = id;
      mSourceId = sourceId;
      mCode = code;
      mDescription = description;
   }

   private RestorableIdentity(Parcel source)
   {
      // Arguments evaluate left to right, so the first readInt becomes the id and the second the
      // source id, matching the write order. Swapping the writes would exchange the two values.
      this(source.readInt(), source.readInt(), source.readString(), source.readString());
   }

   /**
    * Returns a new Identity on each call, never the instance that was passed to of.
    */
   public Identity toIdentity()
   {
      return new Identity(mId, mSourceId, mCode, mDescription);
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags)
   {
      //see comment in ColumnEditModel
      if (dest != null)
      {
         dest.writeInt(mId);
         dest.writeInt(mSourceId);
         dest.writeString(mCode);
         dest.writeString(mDescription);
      }
   }

   public static final Parcelable.Creator<RestorableIdentity> CREATOR = new Parcelable.Creator<RestorableIdentity>()
   {
      @Override
      public RestorableIdentity createFromParcel(Parcel source)
      {
         return new RestorableIdentity(source);
      }

      @Override
      public RestorableIdentity[] newArray(int size)
      {
         return new RestorableIdentity[size];
      }
   };
}
