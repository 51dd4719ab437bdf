/*
 * Holds the editable state for one row and column position. Some values are fixed at construction:
 * name, ads, last inventory, last cumulative and estimate. Others can be edited: inventory, added,
 * removed, spoiled, prices, par, capacity, dex fields and two flags. A model is built from a
 * PosItem with of, and copy gives a separate instance that can be edited and merged back with
 * updateWith. It is Parcelable: every field is written in a fixed order that the private Parcel
 * constructor reads back identically. Ending inventory, and its differences from par and capacity,
 * are derived on demand from the current counts.
 */
package by.garvobex.minsk.servicetech.activity.transport;

import android.os.Parcel;
import android.os.Parcelable;

import by.garvobex.minsk.servicetech.data.entity.PosItem;
import by.garvobex.minsk.servicetech.data.entity.Product;

import com.google.common.base.Objects;
import com.google.common.base.Optional;

import java.math.BigDecimal;

public class ColumnEditModel implements Parcelable
{
   /**
    * Row and column identify the position; they are final and updateWith never touches them.
    */
   private final int mRow;
   private final int mColumn;

   /**
    * Not final: setProduct can replace it, but updateWith leaves it as is.
    */
   private Product mProduct;
   private final String mName;
   /**
    * Fixed at construction; copy carries them over unchanged and updateWith ignores them.
    */
   private final Optional<Double> mAds;
   private final int mLastInventory;
   private final Optional<Integer> mLastCumulative;
   private final Optional<Integer> mEstimate;

   /**
    * Counts entered while editing start absent. of never sets them, so a fresh model has no
    * inventory until setInventory or updateWith supplies one.
    */
   private Optional<Integer> mInventory = Optional.absent();
   private Optional<Integer> mAdded = Optional.absent();
   private Optional<Integer> mRemoved = Optional.absent();
   private Optional<Integer> mSpoiled = Optional.absent();

   private Optional<BigDecimal> mPrice = Optional.absent();
   private Optional<BigDecimal> mDexPrice = Optional.absent();
   private Optional<Integer> mPar = Optional.absent();
   private Optional<Integer> mCap = Optional.absent();

   /**
    * Dex cumulative is not a constructor argument, so it stays absent until it is set. The dex id
    * has no initialiser and always comes from the constructor.
    */
   private Optional<Integer> mDexCumulative = Optional.absent();
   private Optional<String> mDexId;
   /**
    * Both flags default to false. They change only through their setters, updateWith or
    * unparcelling.
    */
   private boolean mInvFromDex;
   private boolean mTemporaryReplacement;

   public ColumnEditModel(
         final int row,
         final int column,
         final Product product,
         final String name,
         final Optional<Double> ads,
         final int lastInventory,
         final Optional<Integer> lastCumulative,
         final Optional<Integer> estimate,
         final Optional<String> dexId,
         final Optional<BigDecimal> price,
         final Optional<BigDecimal> dexPrice,
         final Optional<Integer> par,
         final Optional<Integer> cap)
   {
      mRow = row;
      mColumn = column;
      mProduct = product;
      mName = name;
      mAds = ads;
      mLastInventory = lastInventory;
      mLastCumulative = lastCumulative;
      mEstimate = estimate;
      mDexId = dexId;
      mPrice = price;
      mDexPrice = dexPrice;
      mPar = par;
      mCap = cap;
   }

   /**
    * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
    * one side only shifts every later read. The product travels wrapped in RestorableProduct and
    * is unwrapped with toProduct. Serializable reads are cast unchecked back to their Optional
    * types.
    */
   private ColumnEditModel(Parcel source)
   {
      mRow = source.readInt();
      mColumn = source.readInt();
      mProduct = ((RestorableProduct) source.readParcelable(RestorableProduct.class.getClassLoader())).toProduct();
      mName = source.readString();
      mAds = (Optional<Double>) source.readSerializable();
      mLastInventory = source.readInt();
      mLastCumulative = (Optional<Integer>) source.readSerializable();
      mEstimate = (Optional<Integer>) source.readSerializable();
      mInventory = (Optional<Integer>) source.readSerializable();
      mAdded = (Optional<Integer>) source.readSerializable();
      mRemoved = (Optional<Integer>) source.readSerializable();
      mSpoiled = (Optional<Integer>) source.readSerializable();
      mPrice = (Optional<BigDecimal>) source.readSerializable();
      mDexPrice = (Optional<BigDecimal>) source.readSerializable();
      mPar = (Optional<Integer>) source.readSerializable();
      mCap = (Optional<Integer>) source.readSerializable();
      mDexCumulative = (Optional<Integer>) source.readSerializable();
      mDexId = (Optional<String>) source.readSerializable();
      // Flags are stored as ints, 1 for true and 0 for false; any non-zero value reads back as
      // true.
      mInvFromDex = source.readInt() != 0;
      mTemporaryReplacement = source.readInt() != 0;
   }

   /**
    * Dex price starts absent, and every other constructor argument comes from the PosItem. The
    * editable counts, dex cumulative and both flags keep their defaults.
    */
   public static ColumnEditModel of(PosItem posItem)
   {
      return new ColumnEditModel(
            posItem.getRow(),
            posItem.getColumn(),
            posItem.getProduct(),
            posItem.getName(),
            posItem.getAds(),
            posItem.getLastInventory(),
            posItem.getLastCumulative(),
            posItem.getEstimate(),
            posItem.getDexId(),
            posItem.getPrice(),
            Optional.<BigDecimal>absent(),
            posItem.getPar(),
            posItem.getCapacity()
      );
   }

   public String getName()
   {
      return mName;
   }

   public int getRow()
   {
      return mRow;
   }

   public int getColumn()
   {
      return mColumn;
   }

   public Optional<BigDecimal> getPrice()
   {
      return mPrice;
   }

   public Optional<BigDecimal> getDexPrice()
   {
      return mDexPrice;
   }

   public void setPrice(Optional<BigDecimal> price)
   {
      mPrice = price;
   }

   public void setDexPrice(Optional<BigDecimal> price)
   {
      mDexPrice = price;
   }

   public Optional<Integer> getPar()
   {
      return mPar;
   }

   public void setPar(Optional<Integer> par)
   {
      mPar = par;
   }

   public Optional<Integer> getCap()
   {
      return mCap;
   }

   public void setCapacity(Optional<Integer> cap)
   {
      mCap = cap;
   }

   public Optional<String> getDexId()
   {
      return mDexId;
   }

   public void setDexId(Optional<String> dexId)
   {
      mDexId = dexId;
   }

   public Product getProduct()
   {
      return mProduct;
   }

   /**
    * Takes over the editable values of result: the four counts, dex cumulative, both prices, par,
    * capacity, dex id and both flags. This model keeps its own position, product, name and fixed
    * values. The Optional references are shared with result, not duplicated.
    */
   public void updateWith(ColumnEditModel result)
   {
      mInventory = result.getInventory();
      mAdded = result.getAdded();
      mRemoved = result.getRemoved();
      mSpoiled = result.getSpoiled();
      mDexCumulative = result.getDexCumulative();
      mPrice = result.getPrice();
      mDexPrice = result.getDexPrice();
      mPar = result.getPar();
      mCap = result.getCap();
      mDexId = result.getDexId();
      mInvFromDex = result.isInvFromDex();
      mTemporaryReplacement = result.isTemporaryReplacement();
   }

   public void setInventory(Optional<Integer> inventory)
   {
      mInventory = inventory;
   }

   public void setAdded(Optional<Integer> added)
   {
      mAdded = added;
   }

   public void setRemoved(Optional<Integer> removed)
   {
      mRemoved = removed;
   }

   public void setSpoiled(Optional<Integer> spoiled)
   {
      mSpoiled = spoiled;
   }

   public Optional<Integer> getInventory()
   {
      return mInventory;
   }

   public Optional<Integer> getAdded()
   {
      return mAdded;
   }

   public Optional<Integer> getRemoved()
   {
      return mRemoved;
   }

   public Optional<Integer> getSpoiled()
   {
      return mSpoiled;
   }

   public Optional<Double> getAds()
   {
      return mAds;
   }

   public int getLastInventory()
   {
      return mLastInventory;
   }

   public Optional<Integer> getEstimate()
   {
      return mEstimate;
   }

   public Optional<Integer> getDexCumulative()
   {
      return mDexCumulative;
   }

   public void setDexCumulative(Optional<Integer> dexCumulative)
   {
      mDexCumulative = dexCumulative;
   }

   public void setProduct(Product product)
   {
      mProduct = product;
   }

   public Optional<Integer> getLastCumulative()
   {
      return mLastCumulative;
   }

   /**
    * Passes the constructor fields, then sets the seven values the constructor does not take. A
    * new editable field must be added in both places, or the copy keeps that field's default. The
    * Product and Optional references are shared with this model.
    */
   public ColumnEditModel copy()
   {
      ColumnEditModel copy = new ColumnEditModel(
            mRow,
            mColumn,
            mProduct,
            mName,
            mAds,
            mLastInventory,
            mLastCumulative,
            mEstimate,
            mDexId,
            mPrice,
            mDexPrice,
            mPar,
            mCap
      );
      copy.setDexCumulative(mDexCumulative);
      copy.setInventory(mInventory);
      copy.setAdded(mAdded);
      copy.setSpoiled(mSpoiled);
      copy.setRemoved(mRemoved);
      copy.setInvFromDex(mInvFromDex);
      copy.setTemporaryReplacement(mTemporaryReplacement);

      return copy;
   }

   public boolean isInvFromDex()
   {
      return mInvFromDex;
   }

   public void setInvFromDex(boolean invFromDex)
   {
      mInvFromDex = invFromDex;
   }

   public boolean isTemporaryReplacement()
   {
      return mTemporaryReplacement;
   }

   public void setTemporaryReplacement(boolean temporaryReplacement)
   {
      mTemporaryReplacement = temporaryReplacement;
   }

   /**
    * Compares all twenty fields, mutable ones included, so a model's equality changes after any
    * setter or updateWith. Objects.equal treats two null fields as equal.
    */
   @Override
   public boolean equals(Object o)
   {
      final boolean equal;
      if (this == o)
      {
         equal = true;
      }
      else if (!(o instanceof ColumnEditModel))
      {
         equal = false;
      }
      else
      {
         ColumnEditModel that = (ColumnEditModel) o;

         equal = mRow == that.mRow &&
               mColumn == that.mColumn &&
               mLastInventory == that.mLastInventory &&
               mInvFromDex == that.mInvFromDex &&
               mTemporaryReplacement == that.mTemporaryReplacement &&
               Objects.equal(mProduct, that.mProduct) &&
               Objects.equal(mName, that.mName) &&
               Objects.equal(mAds, that.mAds) &&
               Objects.equal(mLastCumulative, that.mLastCumulative) &&
               Objects.equal(mEstimate, that.mEstimate) &&
               Objects.equal(mInventory, that.mInventory) &&
               Objects.equal(mAdded, that.mAdded) &&
               Objects.equal(mRemoved, that.mRemoved) &&
               Objects.equal(mSpoiled, that.mSpoiled) &&
               Objects.equal(mPrice, that.mPrice) &&
               Objects.equal(mDexPrice, that.mDexPrice) &&
               Objects.equal(mPar, that.mPar) &&
               Objects.equal(mCap, that.mCap) &&
               Objects.equal(mDexCumulative, that.mDexCumulative) &&
               Objects.equal(mDexId, that.mDexId);
      }

      return equal;
   }

   /**
    * Hashes the same twenty fields that equals compares, so equal models get equal hash codes.
    */
   @Override
   public int hashCode()
   {
      return Objects.hashCode(
            mRow,
            mColumn,
            mProduct,
            mName,
            mAds,
            mLastInventory,
            mLastCumulative,
            mEstimate,
            mInventory,
            mAdded,
            mRemoved,
            mSpoiled,
            mPrice,
            mDexPrice,
            mPar,
            mCap,
            mDexCumulative,
            mDexId,
            mInvFromDex,
            mTemporaryReplacement
      );
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags)
   {
      //Nothing is written when no parcel is given
      if (dest != null)
      {
         // This write order is the contract with the Parcel constructor. Booleans go out as 1 or 0
         // ints at the end.
         dest.writeInt(mRow);
         dest.writeInt(mColumn);
         dest.writeParcelable(RestorableProduct.of(mProduct), flags);
         dest.writeString(mName);
         dest.writeSerializable(mAds);
         dest.writeInt(mLastInventory);
         dest.writeSerializable(mLastCumulative);
         dest.writeSerializable(mEstimate);
         dest.writeSerializable(mInventory);
         dest.writeSerializable(mAdded);
         dest.writeSerializable(mRemoved);
         dest.writeSerializable(mSpoiled);
         dest.writeSerializable(mPrice);
         dest.writeSerializable(mDexPrice);
         dest.writeSerializable(mPar);
         dest.writeSerializable(mCap);
         dest.writeSerializable(mDexCumulative);
         dest.writeSerializable(mDexId);
         dest.writeInt(mInvFromDex ? 1 : 0);
         dest.writeInt(mTemporaryReplacement ? 1 : 0);
      }
   }

   /**
    * Ending inventory is inventory plus added minus removed minus spoiled, with absent added,
    * removed or spoiled counted as zero. An absent inventory gives absent, whatever the other
    * counts are. Example: inventory 10, added 5, removed 2 and spoiled 1 give 12; inventory 10
    * with nothing else gives 10.
    */
   public Optional<Integer> getEndingInventory()
   {
      final Optional<Integer> endingInventory;

      if (mInventory.isPresent())
      {
         int inventory = this.mInventory.get();
         int added = this.mAdded.or(0);
         int spoiled = this.mSpoiled.or(0);
         int removed = this.mRemoved.or(0);

         endingInventory = Optional.of(inventory + added - removed - spoiled);
      }
      else
      {
         endingInventory = Optional.absent();
      }
      return endingInventory;
   }

   /**
    * Ending inventory minus par; absent if either one is absent. It is negative when the ending
    * count is below par. Example: ending 12 and par 20 give -8.
    */
   public Optional<Integer> getEmptyPar()
   {
      Optional<Integer> endingInventory = getEndingInventory();
      final Optional<Integer> emptyPar;
      if (mPar.isPresent() && endingInventory.isPresent())
      {
         emptyPar = Optional.of(endingInventory.get() - mPar.get());
      }
      else
      {
         emptyPar = Optional.absent();
      }
      return emptyPar;
   }

   /**
    * Same pattern against capacity: ending 12 and capacity 15 give -3. An absent capacity or
    * ending inventory gives absent.
    */
   public Optional<Integer> getEmptyCapacity()
   {
      Optional<Integer> endingInventory = getEndingInventory();
      final Optional<Integer> emptyCapacity;
      if (mCap.isPresent() && endingInventory.isPresent())
      {
         emptyCapacity = Optional.of(endingInventory.get() - mCap.get());
      }
      else
      {
         emptyCapacity = Optional.absent();
      }
      return emptyCapacity;
   }

   /**
    * Android looks up this public static CREATOR to rebuild instances through the private Parcel
    * constructor.
    */
   public static final Parcelable.Creator<ColumnEditModel> CREATOR = new Parcelable.Creator<ColumnEditModel>()
   {

      @Override
      public ColumnEditModel createFromParcel(Parcel source)
      {
         return new ColumnEditModel(source);
      }

      @Override
      public ColumnEditModel[] newArray(int size)
      {
         return new ColumnEditModel[size];
      }
   };
}
