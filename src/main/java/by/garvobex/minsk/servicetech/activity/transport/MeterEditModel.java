/*
 * Holds one named meter with an optional value and an optional test, both editable through
 * setters. copy gives a separate instance, and equals and hashCode cover all three fields. It is
 * Parcelable: the name is written as a string and the two Optionals as serializables, in the order
 * the Parcel constructor reads them.
 */
package by.garvobex.minsk.servicetech.activity.transport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.common.base.Optional;

public class MeterEditModel implements Parcelable
{
   private String mName;
   private Optional<Integer> mValue;
   private Optional<Integer> mTest;

   public MeterEditModel(String name, Optional<Integer> value, Optional<Integer> test)
   {
      mName = name;
      mValue = value;
      mTest = test;
   }

   private MeterEditModel(Parcel source)
   {
      // Java evaluates arguments left to right, so the reads run name, value, test, matching
      // writeToParcel. The two Optional casts are unchecked.
      this(source.readString(), (Optional<Integer>) source.readSerializable(), (Optional<Integer>) source.readSerializable());
   }

   public Optional<Integer> getValue()
   {
      return mValue;
   }

   public void setValue(Optional<Integer> value)
   {
      mValue = value;
   }

   public Optional<Integer> getTest()
   {
      return mTest;
   }

   public void setTest(Optional<Integer> test)
   {
      mTest = test;
   }

   public String getName()
   {
      return mName;
   }

   /**
    * A separate instance, so setValue or setTest on the copy leaves this one unchanged. The name
    * and Optional references are shared.
    */
   public MeterEditModel copy()
   {
      return new MeterEditModel(mName, mValue, mTest);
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
         // Order here must match the reads in the Parcel constructor.
         dest.writeString(mName);
         dest.writeSerializable(mValue);
         dest.writeSerializable(mTest);
      }
   }

   /**
    * Name, value and test all count, so two meters with equal readings but different names are not
    * equal. Objects.equal treats two null fields as equal.
    */
   @Override
   public boolean equals(Object o)
   {
      final boolean equal;
      if (this == o)
      {
         equal = true;
      }
      else if (!(o instanceof MeterEditModel))
      {
         equal = false;
      }
      else
      {
         MeterEditModel that = (MeterEditModel) o;

         equal = Objects.equal(mName, that.mName) &&
               Objects.equal(mValue, that.mValue) &&
               Objects.equal(mTest, that.mTest);
      }

      return equal;
   }

   @Override
   public int hashCode()
   {
      return Objects.hashCode(mName, mValue, mTest);
   }

   public static final Parcelable.Creator<MeterEditModel> CREATOR = new Parcelable.Creator<MeterEditModel>()
   {
      @Override
      public MeterEditModel createFromParcel(Parcel source)
      {
         return new MeterEditModel(source);
      }

      @Override
      public MeterEditModel[] newArray(int size)
      {
         return new MeterEditModel[size];
      }
   };
}
