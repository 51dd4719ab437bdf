/*
 * Wraps one ProductPictureConfig value behind three query methods and three set methods, so
 * callers can work with booleans. toProductPictureConfig returns whatever value is currently held.
 */
package by.garvobex.minsk.servicetech.activity.transport;

import by.garvobex.minsk.servicetech.data.view.ProductPictureConfig;

import static by.garvobex.minsk.servicetech.data.view.ProductPictureConfig.DO_NOT_SHOW_PICTURE;
import static by.garvobex.minsk.servicetech.data.view.ProductPictureConfig.LOAD_PICTURE;
import static by.garvobex.minsk.servicetech.data.view.ProductPictureConfig.LOAD_PICTURE_ONLY_WHEN_WIFI;

public class ProductPictureConfigEditModel
{
   private ProductPictureConfig config;

   /**
    * The value is stored as given. If it is none of the three constants, every is method returns
    * false.
    */
   public ProductPictureConfigEditModel(ProductPictureConfig type)
   {
      this.config = type;
   }

   /**
    * Each is method compares the held value by reference with one constant. After a set call, the
    * matching is method returns true.
    */
   public boolean isLoadProductPicture()
   {
      return config == LOAD_PICTURE;
   }

   public void setLoadProductPicture()
   {
      this.config = LOAD_PICTURE;
   }

   public boolean isLoadProductPictureOnlyWhenWifi()
   {
      return config == LOAD_PICTURE_ONLY_WHEN_WIFI;
   }

   public void setLoadProductPictureOnlyWhenWifi()
   {
      this.config = LOAD_PICTURE_ONLY_WHEN_WIFI;
   }

   public boolean isDoNotShowProductPicture()
   {
      return config == DO_NOT_SHOW_PICTURE;
   }

   public void setDoNotShowProductPicture()
   {
      this.config = DO_NOT_SHOW_PICTURE;
   }

   public ProductPictureConfig toProductPictureConfig()
   {
      return config;
   }
}
