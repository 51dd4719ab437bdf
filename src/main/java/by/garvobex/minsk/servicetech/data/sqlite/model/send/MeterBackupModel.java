/*
 * Adds nothing to the base, so its row has only the four base meter columns and no dt_backup_utc.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import com.google.common.base.Optional;

public class MeterBackupModel extends MeterBaseModel {
    public MeterBackupModel(long vvsUniqueId, String meterName, int meterValue, Optional<Integer> meterTest) {
        super(vvsUniqueId, meterName, meterValue, meterTest);
    }
}
