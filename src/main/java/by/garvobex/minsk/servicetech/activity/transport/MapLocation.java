/*
 * Holds a latitude, longitude and description that can travel in a Parcel. Both constructors are
 * private, so instances come only from of or from a parcel. Nothing shown changes the fields after
 * construction.
 */
package by.garvobex.minsk.servicetech.activity.transport;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class MapLocation implements Parcelable
{
   /**
    * Rebuilds instances through the private Parcel constructor.
    */
   public static Parcelable.Creator<MapLocation> CREATOR = new Creator<MapLocation>()
   {
      @Override
      public MapLocation createFromParcel(@NonNull Parcel source)
      {
         return new MapLocation(source);
      }

      @NonNull
      @Override
      public MapLocation[] newArray(int size)
      {
         return new MapLocation[size];
      }
   };

   private double mLatitude;
   private double mLongitude;
   private String mDescription;

   /**
    * Stores the values as given, with no range check on the coordinates.
    */
   public static MapLocation of(double latitude, double longitude, String description)
   {
      return new MapLocation(latitude, longitude, description);
   }

   private MapLocation(double latitude, double longitude, String description)
   {
      mLatitude = latitude;
      mLongitude = longitude;
      mDescription = description;
   }

   public double getLatitude()
   {
      return mLatitude;
   }

   public double getLongitude()
   {
      return mLongitude;
   }

   public String getDescription()
   {
      return mDescription;
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   @Override
   public void writeToParcel(@NonNull Parcel out, int flags)
   {
      // Writes latitude, then longitude, then description; the Parcel constructor reads them back
      // in this same order.
      out.writeDouble(mLatitude);
      out.writeDouble(mLongitude);
      out.writeString(mDescription);
   }

   private MapLocation(Parcel in)
   {
      mLatitude = in.readDouble();
      mLongitude = in.readDouble();
      mDescription = in.readString();
   }
}
