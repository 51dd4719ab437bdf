/*
 * Checks bag numbers against a pattern that is chosen from the settings on every call. The pattern
 * is one to nine ASCII digits, or one to nine ASCII letters and digits when letters are allowed.
 */
package by.garvobex.minsk.servicetech.activity.transport;

import android.text.TextUtils;

import by.garvobex.minsk.servicetech.data.entity.Settings;

import com.google.common.base.Optional;

public class BagNumberValidator
{
   private static final String DIGIT_REGEX = "[0-9]{1,9}";

   private static final String ALPHA_REGEX = "[0-9a-zA-Z]{1,9}";

   private final Settings settings;

   public BagNumberValidator(final Settings settings)
   {
      this.settings = settings;
   }

   public boolean isAllowAlphaInBagNumber()
   {
      return settings.isAllowAlphaInBagNum();
   }

   public boolean validate(final String bagNumber)
   {
      // Whitespace-only input becomes absent and fails. Other input is matched without trimming,
      // so " 12" fails because a space is outside both patterns.
      return validate(TextUtils.isEmpty(bagNumber.trim()) ? Optional.<String>absent() : Optional.of(bagNumber));
   }

   public boolean validate(final Optional<String> bagNumber)
   {
      final boolean valid;
      final String regex = getRegex();
      // matches must cover the whole string. With letters disallowed, "A12" fails and "123"
      // passes; a ten-character number fails either way.
      valid = bagNumber.isPresent() && bagNumber.get().matches(regex);
      return valid;
   }

   private String getRegex()
   {
      return settings.isAllowAlphaInBagNum() ? ALPHA_REGEX : DIGIT_REGEX;
   }
}
