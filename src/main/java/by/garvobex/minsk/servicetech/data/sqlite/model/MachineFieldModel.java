/*
 * Links one machine field to a match row through match_id, storing which FieldName it is, an
 * optional line name and an optional position. The field name is stored as a lowercase string and
 * held here as the FieldName enum: of converts string to enum with FIELD_NAME_MAP, and
 * toContentValues converts back with its inverse, so the two directions always agree.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableBiMap;

/**
 * Link between match and line field.
 * Unified model wrapper for {@link ContentValues} (for modifications) and {@link Cursor} (for data).
 */
public class MachineFieldModel {

    public static final String[] SELECTION = {
            "field_name",
            "line_name",
            "position",
            "match_id",
    };

    /**
     * One-to-one map between the stored names and the seven FieldName constants; the
     * ImmutableBiMap builder rejects a repeated key or value, so each new constant needs its own
     * unique string here.
     */
    private final static ImmutableBiMap<String, FieldName> FIELD_NAME_MAP =
            new ImmutableBiMap.Builder<String, FieldName>()
                    .put("column", FieldName.COLUMN)
                    .put("cum_vends", FieldName.CUM_VENDS)
                    .put("price", FieldName.PRICE)
                    .put("bills_to_stacker", FieldName.BILLS_TO_STACKER)
                    .put("tube_cash", FieldName.TUBE_CASH)
                    .put("vend_count", FieldName.VEND_COUNT)
                    .put("vended_cash", FieldName.VENDED_CASH)
                    .build();

    /**
     * The inverse view shares the same pairs, so toContentValues writes back exactly the string
     * that of read; for example CUM_VENDS maps to cum_vends.
     */
    private static final ImmutableBiMap<FieldName, String> FIELD_NAME_INVERSE_MAP = FIELD_NAME_MAP.inverse();


    /**
     * Creates new instance of {@code MachineFieldModel} with data from given {@code Cursor}.
     */
    @NonNull
    public static MachineFieldModel of(@NonNull DataReader dataReader) {
        // match_id is read as a long, the same type as the _id that MachineMatchModel reads.
        final long matchId = dataReader.getLong("match_id");
        final Optional<Integer> fieldNumber = dataReader.getOptInt("position");
        final String fieldName = dataReader.getString("field_name");
        final Optional<String> lineName = dataReader.getOptString("line_name");
        // The stored field_name must equal one of the seven keys exactly, case included, for the
        // lookup to yield a FieldName.
        return new MachineFieldModel(FIELD_NAME_MAP.get(fieldName), lineName, fieldNumber, matchId);
    }

    @NonNull
    private final FieldName mFieldName;
    @NonNull
    private final Optional<String> mLineName;
    @NonNull
    private final Optional<Integer> mPosition;
    private final long mMatchId;

    public MachineFieldModel(@NonNull FieldName fieldName, @NonNull Optional<String> lineName,
                             @NonNull Optional<Integer> position, long matchId) {
        mFieldName = fieldName;
        mLineName = lineName;
        mPosition = position;
        mMatchId = matchId;
    }

    public long getMatchId() {
        return mMatchId;
    }

    @NonNull
    public Optional<Integer> getPosition() {
        return mPosition;
    }


    @NonNull
    public FieldName getFieldName() {
        return mFieldName;
    }

    @NonNull
    public Optional<String> getLineName() {
        return mLineName;
    }


    @NonNull
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("field_name", FIELD_NAME_INVERSE_MAP.get(mFieldName));
        contentValues.put("line_name", mLineName.orNull());
        contentValues.put("position", mPosition.orNull());
        contentValues.put("match_id", mMatchId);
        return contentValues;
    }
}
