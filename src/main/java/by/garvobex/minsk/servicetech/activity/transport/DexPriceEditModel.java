/*
 * Carries one price change that can be shown and selected: old and new price as ints, column name,
 * proDesc, row, column and a selected flag. Only the selection can change after construction. The
 * class is Parcelable, and the fields are written in the order the Parcel constructor reads them.
 */
package by.garvobex.minsk.servicetech.activity.transport;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class DexPriceEditModel implements Parcelable
{
   private final int mOldPrice;
   private final int mNewPrice;
   private final String mColumnName;
   private final String mProDesc;
   private final int mRow;
   private final int mColumn;
   /**
    * The only mutable field, changed through setSelected.
    */
   private boolean mSelected;

   public DexPriceEditModel(
         int oldPrice, int newPrice, String columnName, String proDesc, int row, int column, boolean selected)
   {
      mOldPrice = oldPrice;
      mNewPrice = newPrice;
      mColumnName = columnName;
      mProDesc = proDesc;
      mRow = row;
      mColumn = column;
      mSelected = selected;
   }

   protected DexPriceEditModel(Parcel in)
   {
      mOldPrice = in.readInt();
      mNewPrice = in.readInt();
      mColumnName = in.readString();
      mProDesc = in.readString();
      mRow = in.readInt();
      mColumn = in.readInt();
      // Selection is a single byte written as 1 or 0. Only the value 1 reads back as true.
      this.mSelected = in.readByte() == 1;
   }

   public int getOldPrice()
   {
      return mOldPrice;
   }

   public int getNewPrice()
   {
      return mNewPrice;
   }

   public String getColumnName()
   {
      return mColumnName;
   }

   public String getProDesc()
   {
      return mProDesc;
   }

   public int getRow()
   {
      return mRow;
   }

   public int getColumn()
   {
      return mColumn;
   }

   public boolean isSelected()
   {
      return mSelected;
   }

   public void setSelected(boolean selected)
   {
      this.mSelected = selected;
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   @Override
   public void writeToParcel(@NonNull Parcel dest, int flags)
   {
      // Ints and strings share one stream, so this order must match the Parcel constructor read
      // for read. Any mismatch misreads every later field.
      dest.writeInt(mOldPrice);
      dest.writeInt(mNewPrice);
      dest.writeString(mColumnName);
      dest.writeString(mProDesc);
      dest.writeInt(mRow);
      dest.writeInt(mColumn);
      dest.writeByte((byte) (mSelected ? 1 : 0));
   }

   public static final Parcelable.Creator<DexPriceEditModel> CREATOR = new Parcelable.Creator<DexPriceEditModel>()
   {
      @Override
      public DexPriceEditModel createFromParcel(@NonNull Parcel in)
      {
         return new DexPriceEditModel(in);
      }

      @NonNull
      @Override
      public DexPriceEditModel[] newArray(int size)
      {
         return new DexPriceEditModel[size];
      }
   };
}
