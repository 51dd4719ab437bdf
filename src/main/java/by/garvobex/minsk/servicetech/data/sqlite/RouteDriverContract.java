/*
 * Holds the SQLite table names, column names and raw SQL query strings for the route database as
 * constants, so schema and query code spell each name the same way. Each nested class stands for
 * one table: TABLE_NAME gives its name, and a Columns type lists its columns, most of which also
 * inherit _ID and _COUNT from Android's BaseColumns. Top-level classes describe the local working
 * tables. SendData groups the send_data_ and backup_ tables, built from shared base column sets,
 * and GetData repeats the local tables under a get_data_ prefix. Views holds ready SQL that joins
 * the local tables, mostly matching rows on pairs of an id column and its source_id column.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.provider.BaseColumns;

/**
 * Final, with a private constructor, so it serves only as a namespace for constants; every nested
 * table class follows the same pattern.
 */
public final class RouteDriverContract {

    /**
     * Private so no instance is ever created; callers only read the static constants.
     */
    private RouteDriverContract() {
    }

    /**
     * A key/value table: each row stores one setting, named by a string from Keys in the KEY
     * column, with the setting in the VALUE column.
     */
    public static final class Settings {

        public static final String TABLE_NAME = "settings";
        /**
         * Only the name of the settings_backup table is given; Settings declares no separate
         * column set for it.
         */
        public static final String BACKUP_TABLE_NAME = "settings_backup";

        private Settings() {
        }

        /**
         * Extending BaseColumns gives this interface _ID and _COUNT as well as KEY and VALUE, so
         * queries can name the row id through Settings.Columns.
         */
        public interface Columns extends BaseColumns {
            String KEY = "key";
            String VALUE = "value";
        }

        /**
         * These strings are values stored in the KEY column, not column names. The interface still
         * extends BaseColumns, so _ID and _COUNT are reachable through it too, though they name
         * columns rather than setting keys.
         */
        public interface Keys extends BaseColumns {
            String ROUTE_DESCRIPTION = "route_description";
            String ROUTE_CODE = "route_code";
            String SITE_DESCRIPTION = "site_description";
            String SITE_ADDRESS = "site_address";
            String DRIVER_NAME = "driver_name";
            String DEVICE_HH_ID = "device_hh_id";
            /**
             * REFRESH_RATE, REFRESH_RATE_MIN and REFRESH_RATE_MAX are three independent keys;
             * nothing in this class ties the rate to the range stored under the other two.
             */
            String REFRESH_RATE = "refresh_rate";
            String REFRESH_RATE_MIN = "refresh_rate_min";
            String REFRESH_RATE_MAX = "refresh_rate_max";
            String INVENTORY_POLICY = "inventory_policy";
            String CALCULATE_ADDED = "calculate_added";
            String INVENTORY_METHOD = "inventory_method";
            String DEX_DEBUG = "dex_debug";
            String INCLUDE_SATURDAY = "include_saturday";
            String INCLUDE_SUNDAY = "include_sunday";
            String NAK_LIST_ID_102 = "nak_list_id_102";
            String NAK_LIST_ID_103 = "nak_list_id_103";
            String ALLOW_EDIT_DEXID = "allow_edit_dexid";
            String VIEW_OUT_OF_SERVICE = "view_out_of_service";
            String ALLOW_EDIT_PRODUCT = "allow_edit_product";
            String ALLOW_EDIT_PRICE = "allow_edit_price";
            String ALLOW_EDIT_PAR = "allow_edit_par";
            String ALLOW_DEX_FROM_FILE = "allow_dex_from_file";
            String DEX_SET_PRICE = "dex_set_price";
            String ADMIN_PASSWORD = "admin_password";
            String ALLOW_CELL_DATA = "allow_cell_data";
            String ALLOW_ALPHA_IN_BAG_NUM = "allow_alpha_in_bag_num";
            String AUTO_UPLOAD = "auto_upload";
            String ENABLE_LOCATION_DATA = "enable_location_data";
            String NEXT_DAYS_LIMIT = "next_days_limit";
            String UPLOAD_DELAY = "upload_delay";
            String SCAN_INCLUDE_CHECKSUM = "scan_include_checksum";
            String SCAN_FIELD = "scan_field";
            String ENFORCE_METER_READ = "enforce_meter_read";
            /**
             * The route is identified by the same id/source-id pair pattern used for every entity,
             * and the Notes tables carry this pair as columns.
             */
            String RTE_ID = "rte_id";
            String RTE_SOURCE_ID = "rte_source_id";
        }
    }

    /**
     * MachineField and MachineMatch both use LINE_NAME and POSITION column names; GetData repeats
     * both tables with identical column sets.
     */
    public static final class MachineField {

        public static final String TABLE_NAME = "machine_fields";

        private MachineField() {
        }

        public interface Columns extends BaseColumns {
            String LINE_NAME = "line_name";
            String FIELD_NAME = "field_name";
            /**
             * MATCH_ID is stored as a plain column; no query in Views joins on it.
             */
            String MATCH_ID = "match_id";
            String POSITION = "position";
        }
    }

    public static final class MachineMatch {

        public static final String TABLE_NAME = "machine_match";

        private MachineMatch() {
        }

        public interface Columns extends BaseColumns {
            String LINE_NAME = "line_name";
            String MACHINE_ID_STRING = "machine_id_string";
            String POSITION = "position";
            String MACHINE_NAME = "machine_name";
        }
    }

    /**
     * Each row tags one meter name on a piece of vending equipment, keyed by the
     * veq_id/veq_source_id pair; METER_TAGS_POS reaches the POS by joining through
     * vending_equipment on that pair.
     */
    public static final class MetersTags {

        public static final String TABLE_NAME = "meters_tags";

        private MetersTags() {
        }

        public interface Columns extends BaseColumns {
            String METER_NAME = "meter_name";
            String VEQ_ID = "veq_id";
            String VEQ_SOURCE_ID = "veq_source_id";
        }
    }

    /**
     * Per-field filter and sort options. GetData.FieldSettings repeats this exact column set,
     * while SendData.FieldSettings keeps only some of the columns and adds session and settings
     * ids.
     */
    public static final class FieldSettings {

        public static final String TABLE_NAME = "field_settings";

        private FieldSettings() {
        }


        /**
         * IS_FILTER, IS_SORT and IS_VIEW_OPTION sit beside FILTER_TEXT, SORT_TYPE and
         * SORT_SEQUENCE; nothing here links a flag to its value columns.
         */
        public interface Columns extends BaseColumns {
            String FIELD_NAME = "field_name";
            String IS_FILTER = "is_filter";
            String FILTER_TEXT = "filter_text";
            String IS_SORT = "is_sort";
            String SORT_TYPE = "sort_type";
            String SORT_SEQUENCE = "sort_sequence";
            String IS_VIEW_OPTION = "is_view_option";
            String ENABLED = "enabled";
        }
    }

    /**
     * A second key/value table with the same KEY and VALUE column strings as Settings, but its
     * keys come from UserData.Keys.
     */
    public static final class UserData {

        public static final String TABLE_NAME = "user_data";

        private UserData() {
        }

        /**
         * Unlike Settings.Keys, this interface does not extend BaseColumns, so it contains only
         * the key strings.
         */
        public interface Keys {

            String CHANGE_DAY_DATE = "change_day_date";
            String LOGIN = "login";
            String PASSWORD = "password";
            /**
             * The constant name and the stored text differ: the key written and matched is
             * is_logged, so rows must use that exact string.
             */
            String IS_LOGGED_IN = "is_logged";
            String PRIMARY_SERVER_URL = "primary_server_url";
            String ALTERNATE_SERVER_URL = "alternate_server_url";
            String IS_DAY_STARTED = "is_day_started";
            String IS_DAY_ENDED = "is_day_ended";
            String LAST_CALL_TIME_UTC = "last_call_time_utc";
            String OPERATOR = "operator";
            String EULA_VERSION = "eula_version";
            String EULA_TEXT = "eula_text";
            String EULA_LOGIN = "eula_login";
            String SCHEDULE_DATE = "schedule_date";
        }

        /**
         * Same column strings as Settings.Columns, so one key/value read helper could serve both
         * tables if it is given the right TABLE_NAME.
         */
        public interface Columns extends BaseColumns {

            String KEY = "key";
            String VALUE = "value";
        }
    }

    /**
     * A location is identified by the loc_id plus loc_source_id pair. points_of_sale rows refer
     * back to it through the same pair, which is how every location-scoped query in Views filters.
     */
    public static final class Location {

        public static final String TABLE_NAME = "locations";

        private Location() {
        }

        public interface Columns extends BaseColumns {
            String CODE = "code";
            String DESCRIPTION = "description";
            String HANDHELD_NOTE = "handheld_note";
            String SEQUENCE = "sequence";
            /**
             * CUS_ID and CUS_SOURCE_ID are the same pair that identifies a Customer row, stored
             * here as plain columns.
             */
            String CUS_ID = "cus_id";
            String CUS_SOURCE_ID = "cus_source_id";
            String ADDRESS = "address";
            String CITY = "city";
            String STATE = "state";
            String ZIP = "zip";
            String LATITUDE = "latitude";
            String LONGITUDE = "longitude";
            String CONTACT_NAME = "contact_name";
            String CONTACT_PHONE = "contact_phone";
            String CONTACT_EMAIL = "contact_email";
            String LOC_ID = "loc_id";
            String LOC_SOURCE_ID = "loc_source_id";
        }
    }

    /**
     * Customer rows carry the cus_id/cus_source_id pair that Location also stores; no query in
     * Views joins the two.
     */
    public static final class Customer {

        public static final String TABLE_NAME = "customers";

        private Customer() {
        }

        public interface Columns extends BaseColumns {
            String CODE = "code";
            String DESCRIPTION = "description";
            String HANDHELD_NOTE = "handheld_note";
            String CUS_ID = "cus_id";
            String CUS_SOURCE_ID = "cus_source_id";
        }
    }

    /**
     * The VvsSummary queries treat the service, collect and inventory columns as 0/1 flags: they
     * sum them for planned totals and compare them with 1 and 0 to split completed work from extra
     * work.
     */
    public static final class PointOfSale {

        public static final String TABLE_NAME = "points_of_sale";

        private PointOfSale() {
        }

        public interface Columns extends BaseColumns {
            String CODE = "code";
            String DESCRIPTION = "description";
            String DEX = "dex";
            String DEX_TYPE = "dex_type";
            String PREKIT = "prekit";
            String SERVICE = "service";
            String COLLECT = "collect";
            String INVENTORY = "inventory";
            String AUTO_ADD = "auto_add";
            String SCHEDULED = "scheduled";
            String ROUNDING_POLICY = "rounding_policy";
            String LIMIT_ADDED_USING_PAR = "limit_added_using_par";
            String HANDHELD_NOTE = "handheld_note";
            /**
             * LOC_ID/LOC_SOURCE_ID tie a POS to its location, and POS_ID/POS_SOURCE_ID identify
             * the POS itself; vend_visits, pos_items, meters and vending_equipment all join on
             * that second pair.
             */
            String LOC_ID = "loc_id";
            String LOC_SOURCE_ID = "loc_source_id";
            String POS_ID = "pos_id";
            String POS_SOURCE_ID = "pos_source_id";
        }
    }

    /**
     * Item lines recorded for a visit. VVS_UNIQUE_ID holds the _id of the owning vend_visits row,
     * so Views join with vvs.[_id] = vvi.[vvs_unique_id] rather than on an id pair.
     */
    public static final class VvsItem {

        public static final String TABLE_NAME = "vvs_items";

        private VvsItem() {
        }

        public interface Columns extends BaseColumns {
            String INV = "inv";
            /**
             * PDF_SALES turns ADDED and REMOVED into sales per product family, treating null as 0;
             * SPOILED is not part of that formula.
             */
            String ADDED = "added";
            String REMOVED = "removed";
            String SPOILED = "spoiled";
            /**
             * Views always bracket row and column, which keeps these words usable as identifiers.
             */
            String ROW = "row";
            String COLUMN = "column";
            String PAR = "par";
            String CAPACITY = "capacity";
            String DEX_ID = "dex_id";
            String DEX_CUMULATIVE = "dex_cumulative";
            /**
             * DEX_PRICE appears here and in GetData.VvsItem but not in SendData's VvsItemBase, so
             * it is not among the send or backup item columns.
             */
            String DEX_PRICE = "dex_price";
            String PRICE = "price";
            String PRO_ID = "pro_id";
            String PRO_SOURCE_ID = "pro_source_id";
            String VVS_UNIQUE_ID = "vvs_unique_id";
            String INV_FROM_DEX = "inv_from_dex";
            String TEMPORARY_REPLACEMENT = "temporary_replacement";
        }
    }

    /**
     * The Views read voided, virtual and none as 0/1 flags. They order visits by dt_create_utc,
     * newest first, to find the latest visit for a POS pair.
     */
    public static final class VendVisit {

        public static final String TABLE_NAME = "vend_visits";

        private VendVisit() {
        }

        /**
         * Visits join to their POS through POS_ID/POS_SOURCE_ID, while vvs_items and meters point
         * at a visit by its _ID.
         */
        public interface Columns extends BaseColumns {
            String BAG_NUM = "bag_num";
            String NONE = "none";
            String SERVICED = "serviced";
            String COLLECTED = "collected";
            String REFUND = "refund";
            String CHANGE = "change";
            String INVENTORIED = "inventoried";
            String POS_ID = "pos_id";
            String POS_SOURCE_ID = "pos_source_id";
            /**
             * Times in this table are kept in columns suffixed _utc, matching the naming used by
             * the send and get tables.
             */
            String SERVICE_TIME_UTC = "service_time_utc";
            String DEX_TIME_UTC = "dex_time_utc";
            String LATITUDE = "latitude";
            String LONGITUDE = "longitude";
            String VIRTUAL = "virtual";
            String RAW_DEX = "raw_dex";
            /**
             * VOIDED, LOCKED and EXIT_DT drive the visit filters in Views: several queries keep a
             * visit only when it has exit_dt set and locked = 0, or when virtual = 1.
             */
            String VOIDED = "voided";
            String LOCKED = "locked";
            String EXIT_DT = "exit_dt";
            String DT_CREATE_UTC = "dt_create_utc";
        }
    }

    /**
     * A product family is identified by the pdf_id/pdf_source_id pair, which Product rows also
     * carry. The PDF_ queries in Views return the three round columns alongside code and
     * description.
     */
    public static final class ProductFamily {

        public static final String TABLE_NAME = "product_families";

        private ProductFamily() {
        }

        public interface Columns extends BaseColumns {
            String CODE = "code";
            String DESCRIPTION = "description";
            String PDF_ID = "pdf_id";
            String PDF_SOURCE_ID = "pdf_source_id";
            String ROUND_AMOUNT = "round_amount";
            String ROUND_TRIGGER = "round_trigger";
            String ROUND_TYPE = "round_type";

        }
    }

    /**
     * Rows are keyed by the pro_id/pro_source_id pair that pos_items, vvs_items and barcodes
     * reference, and point to their family through the pdf pair.
     */
    public static final class Product {

        public static final String TABLE_NAME = "products";

        private Product() {
        }

        public interface Columns extends BaseColumns {
            String CODE = "code";
            String DESCRIPTION = "description";
            String PDF_ID = "pdf_id";
            String PDF_SOURCE_ID = "pdf_source_id";
            String PICTURE_KEY = "picture_key";
            String PRO_ID = "pro_id";
            String PRO_SOURCE_ID = "pro_source_id";
            /**
             * OUT_OF_SERVICE is returned by every PRO_ query in Views; none of those queries
             * filters on it.
             */
            String OUT_OF_SERVICE = "out_of_service";
        }
    }

    /**
     * One product pair can have several barcode rows, and several items can share a product, which
     * is why every BARCODE_ query in Views uses select distinct.
     */
    public static final class Barcode {

        public static final String TABLE_NAME = "barcodes";

        private Barcode() {
        }

        public interface Columns extends BaseColumns {
            String PRO_ID = "pro_id";
            String PRO_SOURCE_ID = "pro_source_id";
            String BARCODE_VALUE = "barcode_value";
        }
    }

    /**
     * The item list configured for each POS, keyed by the POS pair and the product pair. The _POS
     * and _POS_LOC queries in Views draw products, families and barcodes from here rather than
     * from visits.
     */
    public static final class PosItem {

        public static final String TABLE_NAME = "pos_items";

        private PosItem() {
        }

        /**
         * Most of these names repeat the VvsItem columns; ADS, LAST_CUMULATIVE, LAST_INV, ESTIMATE
         * and LOCK_PDF exist only on this table and its GetData copy.
         */
        public interface Columns extends BaseColumns {
            String ROW = "row";
            String COLUMN = "column";
            String DEX_ID = "dex_id";
            String CAPACITY = "capacity";
            String PAR = "par";
            String ADS = "ads";
            String LAST_CUMULATIVE = "last_cumulative";
            String LAST_INV = "last_inv";
            String PRICE = "price";
            String ESTIMATE = "estimate";
            String LOCK_PDF = "lock_pdf";
            String PRO_ID = "pro_id";
            String PRO_SOURCE_ID = "pro_source_id";
            String POS_ID = "pos_id";
            String POS_SOURCE_ID = "pos_source_id";
            String DESCRIPTION = "description";
        }
    }

    /**
     * Meter rows hold both the POS pair and VVS_UNIQUE_ID; the METER_ queries in Views attach
     * meters to a visit through VVS_UNIQUE_ID = vend_visits._id.
     */
    public static final class Meter {

        public static final String TABLE_NAME = "meters";

        private Meter() {
        }

        public interface Columns extends BaseColumns {
            String METER_NAME = "meter_name";
            String METER_VALUE = "meter_value";
            String METER_TEST = "meter_test";
            String POS_ID = "pos_id";
            String POS_SOURCE_ID = "pos_source_id";
            String VVS_UNIQUE_ID = "vvs_unique_id";
        }
    }

    /**
     * Equipment rows belong to a POS through the POS pair and have their own veq pair, which
     * meters_tags references. POS_INFO_STATEMENT inner-joins this table, so a POS without
     * equipment returns no info row.
     */
    public static final class VendingEquipment {

        public static final String TABLE_NAME = "vending_equipment";

        private VendingEquipment() {
        }

        public interface Columns extends BaseColumns {
            String KEY_CODE = "key_code";
            String DESCRIPTION = "description";
            String POS_ID = "pos_id";
            String POS_SOURCE_ID = "pos_source_id";
            String VEQ_ID = "veq_id";
            String VEQ_SOURCE_ID = "veq_source_id";
            String CODE = "code";
            String EQUIPMENT_TYPE = "equipment_type";
            String MAKE = "make";
            String MODEL = "model";
            String SERIAL_NUMBER = "serial_number";
        }
    }

    /**
     * Local notes keyed by a POS pair and a route pair. LOCKED and EXIT_DT are columns here but
     * are absent from NotesBase and GetData.Notes.
     */
    public static final class Notes {

        public static final String TABLE_NAME = "notes";

        private Notes() {
        }

        public interface Columns extends BaseColumns {
            String NOTE_DATETIME_UTC = "note_datetime_utc";
            String NOTE_TEXT = "note_text";
            String POS_ID = "pos_id";
            String POS_SOURCE_ID = "pos_source_id";
            String RTE_ID = "rte_id";
            String RTE_SOURCE_ID = "rte_source_id";
            String LOCKED = "locked";
            String EXIT_DT = "exit_dt";
        }
    }

    /**
     * Holds the send_data_ tables, the backup_ tables and debug_data. Most Columns classes combine
     * a shared *Base.Columns set with SessionColumns (adding send_session_id) or BackupColumns
     * (adding dt_backup_utc), so a send table and its backup share the same data columns.
     */
    public static final class SendData {

        /**
         * Private constructor: SendData only groups the nested table classes.
         */
        private SendData() {
        }

        public static final class VendVisitBackup {

            public static final String TABLE_NAME = "backup_send_data_vend_visits";

            private VendVisitBackup() {
            }

            /**
             * Columns classes here declare nothing of their own. Their constants come from the
             * interfaces they implement, and the private constructor stops them from being
             * instantiated.
             */
            public static final class Columns implements VendVisitBase.Columns, BackupColumns {

                private Columns() {
                }
            }
        }

        public static final class NotesBackup {

            public static final String TABLE_NAME = "backup_send_data_driver_notes";

            private NotesBackup() {
            }

            public static final class Columns implements NotesBase.Columns, BackupColumns {

                private Columns() {
                }
            }
        }

        /**
         * Has its own column set and implements neither SessionColumns nor BackupColumns, so it
         * carries no send_session_id or dt_backup_utc constant.
         */
        public static class VendVisitStatistic {

            public static final String TABLE_NAME = "send_data_vend_visits_statistic";

            private VendVisitStatistic() {
            }

            /**
             * Holds only the POS pair and the serviced, collected, inventoried and voided flags, a
             * narrower set than VendVisitBase.
             */
            public interface Columns extends BaseColumns {
                String POS_ID = "pos_id";
                String POS_SOURCE_ID = "pos_source_id";
                String SERVICED = "serviced";
                String COLLECTED = "collected";
                String INVENTORIED = "inventoried";
                String VOIDED = "voided";
            }
        }

        public static final class EndOfDay {

            public static final String TABLE_NAME = "send_data_eod";

            private EndOfDay() {
            }

            /**
             * EndOfDayBase supplies eod_datetime_utc and SessionColumns supplies send_session_id;
             * BaseColumns adds _id through the base interface.
             */
            public static final class Columns implements EndOfDayBase.Columns, SessionColumns {

                private Columns() {
                }
            }
        }

        public static final class StartOfDay {

            public static final String TABLE_NAME = "send_data_sod";

            private StartOfDay() {
            }

            /**
             * Same shape as EndOfDay.Columns, built on StartOfDayBase with sod_datetime_utc.
             */
            public static final class Columns implements StartOfDayBase.Columns, SessionColumns {

                private Columns() {
                }
            }
        }

        public static final class Meters {

            public static final String TABLE_NAME = "send_data_meters";

            private Meters() {
            }

            /**
             * Gives the send meters table MetersBase's columns plus send_session_id; it has no POS
             * pair, only vvs_unique_id.
             */
            public static final class Columns implements MetersBase.Columns, SessionColumns {

                private Columns() {
                }
            }
        }

        public static final class DebugData {

            public static final String TABLE_NAME = "debug_data";

            private DebugData() {
            }

            /**
             * The table name is debug_data, without the send_data_ prefix, yet its columns still
             * include send_session_id through SessionColumns.
             */
            public static final class Columns implements DebugDataBase.Columns, SessionColumns {

                private Columns() {
                }
            }
        }

        public static final class Exceptions {

            public static final String TABLE_NAME = "send_data_exceptions";

            private Exceptions() {
            }

            /**
             * Pairs the exception columns from ExceptionsBase with send_session_id.
             */
            public static class Columns implements ExceptionsBase.Columns, SessionColumns {

                private Columns() {
                }
            }
        }

        public static final class EndOfDayBackup {

            public static final String TABLE_NAME = "backup_send_data_eod";

            private EndOfDayBackup() {
            }

            /**
             * The backup counterpart of EndOfDay: the same base column, with dt_backup_utc from
             * BackupColumns in place of send_session_id.
             */
            public static final class Columns implements EndOfDayBase.Columns, BackupColumns {

                private Columns() {
                }
            }
        }

        public static final class StartOfDayBackup {

            public static final String TABLE_NAME = "backup_send_data_sod";

            private StartOfDayBackup() {
            }

            public static final class Columns implements StartOfDayBase.Columns, BackupColumns {

                private Columns() {
                }
            }
        }

        public static final class MetersBackup {

            public static final String TABLE_NAME = "backup_send_data_meters";

            private MetersBackup() {
            }

            /**
             * This Columns class implements only MetersBase.Columns, so CREATION_TIME is not
             * reachable through it, unlike the other backup Columns that also implement
             * BackupColumns.
             */
            public static final class Columns implements MetersBase.Columns {

                private Columns() {
                }
            }
        }

        public static final class DebugDataBackup {

            public static final String TABLE_NAME = "backup_debug_data";

            private DebugDataBackup() {
            }

            /**
             * DebugDataBase columns plus dt_backup_utc, for the backup_debug_data table.
             */
            public static final class Columns implements DebugDataBase.Columns, BackupColumns {

                private Columns() {
                }
            }
        }

        public static final class ExceptionsBackup {

            public static final String TABLE_NAME = "backup_send_data_exceptions";

            private ExceptionsBackup() {
            }

            /**
             * Exception columns plus dt_backup_utc, for backup_send_data_exceptions.
             */
            public static class Columns implements ExceptionsBase.Columns, BackupColumns {

                private Columns() {
                }
            }
        }

        public static final class VvsItemBackup {

            public static final String TABLE_NAME = "backup_send_data_vvs_items";

            private VvsItemBackup() {
            }

            /**
             * Implements only VvsItemBase.Columns, so CREATION_TIME is not reachable through this
             * class, in the same way as MetersBackup.Columns.
             */
            public static final class Columns implements VvsItemBase.Columns {

                private Columns() {
                }
            }
        }

        public static final class VvsItem {

            public static final String TABLE_NAME = "send_data_vvs_items";

            private VvsItem() {
            }

            /**
             * The send items table: VvsItemBase columns plus send_session_id, without the
             * dex_price column of the local vvs_items table.
             */
            public static final class Columns implements VvsItemBase.Columns, SessionColumns {

                private Columns() {
                }
            }
        }

        public static final class VendVisit {

            public static final String TABLE_NAME = "send_data_vend_visits";

            private VendVisit() {
            }

            /**
             * Visit rows being sent: VendVisitBase columns plus send_session_id.
             */
            public static final class Columns implements VendVisitBase.Columns, SessionColumns {

                private Columns() {
                }
            }
        }

        public static final class Notes {

            public static final String TABLE_NAME = "send_data_driver_notes";

            private Notes() {
            }

            /**
             * Note rows being sent: NotesBase columns plus send_session_id.
             */
            public static final class Columns implements NotesBase.Columns, SessionColumns {

                private Columns() {
                }
            }
        }

        public static final class DexDebugBackup {

            public static final String TABLE_NAME = "backup_dex_debug";

            private DexDebugBackup() {
            }

            /**
             * DEX trace backup rows: DexDebugBase columns plus dt_backup_utc.
             */
            public static final class Columns implements DexDebugBase.Columns, BackupColumns {

                private Columns() {
                }
            }
        }

        public static final class DexDebug {

            public static final String TABLE_NAME = "send_data_dex_debug";

            private DexDebug() {
            }

            /**
             * DEX trace rows being sent, tagged with send_session_id.
             */
            public static final class Columns implements DexDebugBase.Columns, SessionColumns {

                private Columns() {
                }
            }
        }

        /**
         * Unlike the key/value Settings table, this table has one column per setting value
         * (refresh_rate, allow_cell_data, view_out_of_service), and each row is tagged with a send
         * session.
         */
        public static final class Settings {

            public static final String TABLE_NAME = "send_data_settings";

            private Settings() {
            }

            public static final class Columns implements BaseColumns {
                public static final String REFRESH_RATE = "refresh_rate";
                /**
                 * Declared directly instead of through SessionColumns, but it holds the same
                 * send_session_id string, so queries joining on the session column agree.
                 */
                public static final String SEND_SESSION_ID = "send_session_id";
                public static final String ALLOW_CELL_DATA = "allow_cell_data";
                public static final String VIEW_OUT_OF_SERVICE = "view_out_of_service";

                private Columns() {
                }
            }
        }

        public static final class FieldSettings {

            public static final String TABLE_NAME = "send_data_field_settings";

            private FieldSettings() {
            }

            /**
             * Keeps field_name, filter_text, sort_type, sort_sequence and enabled from the local
             * field settings, dropping the is_filter, is_sort and is_view_option columns.
             */
            public static final class Columns implements BaseColumns {
                public static final String FIELD_NAME = "field_name";
                public static final String FILTER_TEXT = "filter_text";
                public static final String SORT_TYPE = "sort_type";
                public static final String SORT_SEQUENCE = "sort_sequence";
                public static final String ENABLED = "enabled";
                public static final String SEND_SESSION_ID = "send_session_id";
                /**
                 * SETTINGS_ID is a column here; no query in this class joins it to
                 * SendData.Settings.
                 */
                public static final String SETTINGS_ID = "settings_id";

                private Columns() {
                }
            }
        }

        /**
         * Private to SendData, but the send tables' Columns classes inherit its single constant,
         * so every session-tagged table uses the same send_session_id string.
         */
        private interface SessionColumns {
            String SEND_SESSION_ID = "send_session_id";
        }

        /**
         * Public, and shared by the backup Columns classes. The constant is named CREATION_TIME
         * but the column string is dt_backup_utc.
         */
        public interface BackupColumns {
            String CREATION_TIME = "dt_backup_utc";
        }

        /**
         * The abstract *Base classes exist only to hold a nested Columns interface shared by a
         * send table and its backup. This set omits the local Notes table's locked and exit_dt.
         */
        abstract public static class NotesBase {

            public interface Columns extends BaseColumns {
                String NOTE_DATETIME_UTC = "note_datetime_utc";
                String NOTE_TEXT = "note_text";
                String POS_ID = "pos_id";
                String POS_SOURCE_ID = "pos_source_id";
                String RTE_ID = "rte_id";
                String RTE_SOURCE_ID = "rte_source_id";
            }
        }

        /**
         * Omits none, inventoried, locked, exit_dt and dt_create_utc from the local VendVisit
         * columns, so send and backup visit rows cannot carry those values under these constants.
         */
        abstract public static class VendVisitBase {

            public interface Columns extends BaseColumns {
                String BAG_NUM = "bag_num";
                String SERVICED = "serviced";
                String COLLECTED = "collected";
                String REFUND = "refund";
                String CHANGE = "change";
                String POS_ID = "pos_id";
                String POS_SOURCE_ID = "pos_source_id";
                String SERVICE_TIME_UTC = "service_time_utc";
                String DEX_TIME_UTC = "dex_time_utc";
                String LATITUDE = "latitude";
                String LONGITUDE = "longitude";
                String VIRTUAL = "virtual";
                String RAW_DEX = "raw_dex";
                String VOIDED = "voided";
            }
        }

        /**
         * Shared by DexDebug and DexDebugBackup; DEX_TRACE has no counterpart in the local tables
         * declared here.
         */
        abstract public static class DexDebugBase {

            public interface Columns extends BaseColumns {
                String POS_ID = "pos_id";
                String POS_SOURCE_ID = "pos_source_id";
                String DEX_TRACE = "dex_trace";
                String DEX_TIME_UTC = "dex_time_utc";
            }
        }

        /**
         * Matches the local VvsItem columns except dex_price; VVS_UNIQUE_ID still links an item to
         * its visit row.
         */
        abstract public static class VvsItemBase {

            public interface Columns extends BaseColumns {
                String INV = "inv";
                String ADDED = "added";
                String REMOVED = "removed";
                String SPOILED = "spoiled";
                String ROW = "row";
                String COLUMN = "column";
                String PAR = "par";
                String CAPACITY = "capacity";
                String DEX_ID = "dex_id";
                String DEX_CUMULATIVE = "dex_cumulative";
                String PRICE = "price";
                String PRO_ID = "pro_id";
                String PRO_SOURCE_ID = "pro_source_id";
                String VVS_UNIQUE_ID = "vvs_unique_id";
                String INV_FROM_DEX = "inv_from_dex";
                String TEMPORARY_REPLACEMENT = "temporary_replacement";
            }
        }

        /**
         * Shared by Exceptions and ExceptionsBackup; TYPE and DATA are free-form columns whose
         * content is set by callers.
         */
        abstract public static class ExceptionsBase {

            public interface Columns extends BaseColumns {
                String TYPE = "type";
                String DATA = "data";
                String POS_ID = "pos_id";
                String POS_SOURCE_ID = "pos_source_id";
                String SERVICE_TIME_UTC = "service_time_utc";
                String EXCEPTION_TIME_UTC = "exception_time_utc";
            }
        }

        /**
         * Unlike the local Meter table, this set has no POS pair; a sent meter row reaches its POS
         * only through vvs_unique_id.
         */
        abstract public static class MetersBase {

            public interface Columns extends BaseColumns {
                String METER_NAME = "meter_name";
                String METER_VALUE = "meter_value";
                String METER_TEST = "meter_test";
                String VVS_UNIQUE_ID = "vvs_unique_id";
            }
        }

        /**
         * Shared by DebugData and DebugDataBackup: a location string, a data payload and an event
         * time.
         */
        abstract public static class DebugDataBase {

            public interface Columns extends BaseColumns {
                String LOCATION = "location";
                String DATA = "data";
                String EVENT_TIME_UTC = "event_time_utc";
            }
        }

        /**
         * One column plus _id from BaseColumns.
         */
        abstract public static class EndOfDayBase {

            public interface Columns extends BaseColumns {
                String EOD_DATETIME_UTC = "eod_datetime_utc";
            }
        }

        /**
         * One column plus _id from BaseColumns, mirroring EndOfDayBase.
         */
        abstract public static class StartOfDayBase {

            public interface Columns extends BaseColumns {
                String SOD_DATETIME_UTC = "sod_datetime_utc";
            }
        }
    }

    /**
     * Mirrors most local tables under a get_data_ prefix with the same column strings, so rows can
     * be copied between a get_data_ table and its local table by matching column names.
     */
    public static final class GetData {

        private GetData() {
        }

        /**
         * Matches the local VendVisit columns except for locked, exit_dt and dt_create_utc, which
         * this table does not have.
         */
        public static final class VendVisit {

            public static final String TABLE_NAME = "get_data_vend_visits";

            private VendVisit() {
            }

            public interface Columns extends BaseColumns {
                String BAG_NUM = "bag_num";
                String NONE = "none";
                String SERVICED = "serviced";
                String COLLECTED = "collected";
                String INVENTORIED = "inventoried";
                String REFUND = "refund";
                String CHANGE = "change";
                String POS_ID = "pos_id";
                String POS_SOURCE_ID = "pos_source_id";
                String SERVICE_TIME_UTC = "service_time_utc";
                String DEX_TIME_UTC = "dex_time_utc";
                String LATITUDE = "latitude";
                String LONGITUDE = "longitude";
                String VIRTUAL = "virtual";
                String VOIDED = "voided";
                String RAW_DEX = "raw_dex";
            }
        }

        /**
         * Same columns as the local PointOfSale, including the location and POS id pairs.
         */
        public static final class PointOfSale {

            public static final String TABLE_NAME = "get_data_points_of_sale";

            private PointOfSale() {
            }

            public interface Columns extends BaseColumns {
                String CODE = "code";
                String DESCRIPTION = "description";
                String DEX = "dex";
                String DEX_TYPE = "dex_type";
                String PREKIT = "prekit";
                String SERVICE = "service";
                String COLLECT = "collect";
                String INVENTORY = "inventory";
                String AUTO_ADD = "auto_add";
                String SCHEDULED = "scheduled";
                String ROUNDING_POLICY = "rounding_policy";
                String LIMIT_ADDED_USING_PAR = "limit_added_using_par";
                String HANDHELD_NOTE = "handheld_note";
                String LOC_ID = "loc_id";
                String LOC_SOURCE_ID = "loc_source_id";
                String POS_ID = "pos_id";
                String POS_SOURCE_ID = "pos_source_id";
            }
        }

        /**
         * Same columns as the local Location table.
         */
        public static final class Location {

            public static final String TABLE_NAME = "get_data_locations";

            private Location() {
            }

            public interface Columns extends BaseColumns {
                String CODE = "code";
                String DESCRIPTION = "description";
                String HANDHELD_NOTE = "handheld_note";
                String SEQUENCE = "sequence";
                String CUS_ID = "cus_id";
                String CUS_SOURCE_ID = "cus_source_id";
                String ADDRESS = "address";
                String CITY = "city";
                String STATE = "state";
                String ZIP = "zip";
                String LATITUDE = "latitude";
                String LONGITUDE = "longitude";
                String CONTACT_NAME = "contact_name";
                String CONTACT_PHONE = "contact_phone";
                String CONTACT_EMAIL = "contact_email";
                String LOC_ID = "loc_id";
                String LOC_SOURCE_ID = "loc_source_id";
            }
        }

        public static final class Customer {

            public static final String TABLE_NAME = "get_data_customers";

            private Customer() {
            }

            public interface Columns extends BaseColumns {
                String CODE = "code";
                String DESCRIPTION = "description";
                String HANDHELD_NOTE = "handheld_note";
                String CUS_ID = "cus_id";
                String CUS_SOURCE_ID = "cus_source_id";
            }
        }

        /**
         * Unlike SendData's VvsItemBase, this set includes DEX_PRICE, so it matches the local
         * VvsItem columns.
         */
        public static final class VvsItem {

            public static final String TABLE_NAME = "get_data_vvs_items";

            private VvsItem() {
            }

            public interface Columns extends BaseColumns {
                String INV = "inv";
                String ADDED = "added";
                String REMOVED = "removed";
                String SPOILED = "spoiled";
                String ROW = "row";
                String COLUMN = "column";
                String PAR = "par";
                String CAPACITY = "capacity";
                String DEX_ID = "dex_id";
                String DEX_CUMULATIVE = "dex_cumulative";
                String PRICE = "price";
                String PRO_ID = "pro_id";
                String PRO_SOURCE_ID = "pro_source_id";
                String VVS_UNIQUE_ID = "vvs_unique_id";
                String INV_FROM_DEX = "inv_from_dex";
                String TEMPORARY_REPLACEMENT = "temporary_replacement";
                String DEX_PRICE = "dex_price";
            }
        }

        public static final class Product {

            public static final String TABLE_NAME = "get_data_products";

            private Product() {
            }

            public interface Columns extends BaseColumns {
                String CODE = "code";
                String DESCRIPTION = "description";
                String PDF_ID = "pdf_id";
                String PDF_SOURCE_ID = "pdf_source_id";
                String PICTURE_KEY = "picture_key";
                String PRO_ID = "pro_id";
                String PRO_SOURCE_ID = "pro_source_id";
                String OUT_OF_SERVICE = "out_of_service";
            }
        }

        /**
         * Same columns as the local Meter table, keeping both the POS pair and vvs_unique_id.
         */
        public static final class Meter {

            public static final String TABLE_NAME = "get_data_meters";

            private Meter() {
            }

            public interface Columns extends BaseColumns {
                String METER_NAME = "meter_name";
                String METER_VALUE = "meter_value";
                String METER_TEST = "meter_test";
                String POS_ID = "pos_id";
                String POS_SOURCE_ID = "pos_source_id";
                String VVS_UNIQUE_ID = "vvs_unique_id";
            }
        }

        /**
         * Same column strings as the local VendingEquipment, declared in a different order.
         */
        public static final class VendingEquipment {

            public static final String TABLE_NAME = "get_data_vending_equipment";

            private VendingEquipment() {
            }

            public interface Columns extends BaseColumns {
                String POS_ID = "pos_id";
                String POS_SOURCE_ID = "pos_source_id";
                String VEQ_ID = "veq_id";
                String VEQ_SOURCE_ID = "veq_source_id";
                String CODE = "code";
                String DESCRIPTION = "description";
                String EQUIPMENT_TYPE = "equipment_type";
                String MAKE = "make";
                String MODEL = "model";
                String SERIAL_NUMBER = "serial_number";
                String KEY_CODE = "key_code";
            }
        }

        /**
         * Same columns as the local MetersTags, keyed by the equipment pair.
         */
        public static final class MetersTags {

            public static final String TABLE_NAME = "get_data_meters_tags";

            private MetersTags() {
            }

            public interface Columns extends BaseColumns {
                String METER_NAME = "meter_name";
                String VEQ_ID = "veq_id";
                String VEQ_SOURCE_ID = "veq_source_id";
            }
        }

        public static final class MachineField {

            public static final String TABLE_NAME = "get_data_machine_fields";

            private MachineField() {
            }

            public interface Columns extends BaseColumns {
                String LINE_NAME = "line_name";
                String FIELD_NAME = "field_name";
                String MATCH_ID = "match_id";
                String POSITION = "position";
            }
        }

        public static final class MachineMatch {

            public static final String TABLE_NAME = "get_data_machine_match";

            private MachineMatch() {
            }

            public interface Columns extends BaseColumns {
                String LINE_NAME = "line_name";
                String MACHINE_ID_STRING = "machine_id_string";
                String POSITION = "position";
                String MACHINE_NAME = "machine_name";
            }
        }

        public static final class Barcode {

            public static final String TABLE_NAME = "get_data_barcodes";

            private Barcode() {
            }

            public interface Columns extends BaseColumns {
                String PRO_ID = "pro_id";
                String PRO_SOURCE_ID = "pro_source_id";
                String BARCODE_VALUE = "barcode_value";
            }
        }

        /**
         * Same columns as the local PosItem, including the ADS, LAST_CUMULATIVE and ESTIMATE
         * columns.
         */
        public static final class PosItem {

            public static final String TABLE_NAME = "get_data_pos_items";

            private PosItem() {
            }

            public interface Columns extends BaseColumns {
                String ROW = "row";
                String COLUMN = "column";
                String DEX_ID = "dex_id";
                String CAPACITY = "capacity";
                String PAR = "par";
                String ADS = "ads";
                String LAST_CUMULATIVE = "last_cumulative";
                String LAST_INV = "last_inv";
                String PRICE = "price";
                String ESTIMATE = "estimate";
                String LOCK_PDF = "lock_pdf";
                String PRO_ID = "pro_id";
                String PRO_SOURCE_ID = "pro_source_id";
                String POS_ID = "pos_id";
                String POS_SOURCE_ID = "pos_source_id";
                String DESCRIPTION = "description";
            }
        }

        public static final class ProductFamily {

            public static final String TABLE_NAME = "get_data_product_families";

            private ProductFamily() {
            }

            public interface Columns extends BaseColumns {
                String CODE = "code";
                String DESCRIPTION = "description";
                String PDF_ID = "pdf_id";
                String PDF_SOURCE_ID = "pdf_source_id";
                String ROUND_AMOUNT = "round_amount";
                String ROUND_TRIGGER = "round_trigger";
                String ROUND_TYPE = "round_type";

            }
        }

        /**
         * Key/value layout like the local Settings; key strings come from Settings.Keys.
         */
        public static final class Settings {

            public static final String TABLE_NAME = "get_data_settings";

            private Settings() {
            }

            public interface Columns extends BaseColumns {
                String KEY = "key";
                String VALUE = "value";
            }
        }

        /**
         * Identical column set to the local FieldSettings.
         */
        public static final class FieldSettings {

            public static final String TABLE_NAME = "get_data_field_settings";

            private FieldSettings() {
            }


            public interface Columns extends BaseColumns {
                String FIELD_NAME = "field_name";
                String IS_FILTER = "is_filter";
                String FILTER_TEXT = "filter_text";
                String IS_SORT = "is_sort";
                String SORT_TYPE = "sort_type";
                String SORT_SEQUENCE = "sort_sequence";
                String IS_VIEW_OPTION = "is_view_option";
                String ENABLED = "enabled";
            }
        }

        /**
         * Notes without the local table's locked and exit_dt columns.
         */
        public static final class Notes {

            public static final String TABLE_NAME = "get_data_notes";

            private Notes() {
            }

            public interface Columns extends BaseColumns {
                String NOTE_DATETIME_UTC = "note_datetime_utc";
                String NOTE_TEXT = "note_text";
                String POS_ID = "pos_id";
                String POS_SOURCE_ID = "pos_source_id";
                String RTE_ID = "rte_id";
                String RTE_SOURCE_ID = "rte_source_id";
            }
        }
    }

    /**
     * Raw SQL strings over the local tables. Square brackets quote identifiers, and parameters are
     * positional ?. The pattern (? = 'null' or col = ?) lets a caller bind the text null to the
     * first placeholder to turn that filter off.
     */
    public static final class Views {

        private Views() {
        }

        /**
         * Location-level progress counts, plus a per-POS query; the Columns class names the
         * aliases that SELECT_STATEMENT returns.
         */
        public static final class VvsSummary {

            /**
             * One row per location pair, counting planned and visited work. The subquery folds
             * each POS's visits (excluding voided, virtual and none) into max flags and a count of
             * non-null bag_num. Example: POS A and B plan service, C does not, and A and C were
             * serviced: total_services 2, completed_services 1, extra_services 1. Bind four
             * parameters: loc_id twice, then loc_source_id twice, or null text to skip a filter.
             */
            public static final String SELECT_STATEMENT = "select pos.[loc_id] [loc_id], pos.[loc_source_id] [loc_source_id]"
                    + ", sum(pos.[service]) [total_services], sum(pos.[collect]) [total_collects], sum"
                    + "(pos.[inventory]) [total_inventories]"
                    + ", sum(case when vvs.[serviced] = 1 and pos.[service] = 1 then 1 else 0 end) [completed_services]"
                    + ", sum(case when vvs.[collected] = 1 and pos.[collect] = 1 then 1 else 0 end) [completed_collects]"
                    + ", sum(case when vvs.[inventoried] = 1 and pos.[inventory] = 1 then 1 else 0 end) [completed_inventories]"
                    + ", sum(case when vvs.[serviced] = 1 and pos.[service] = 0 then 1 else 0 end) [extra_services]"
                    + ", sum(case when vvs.[collected] = 1 and pos.[collect] = 0 then 1 else 0 end) [extra_collects]"
                    + ", sum(case when vvs.[inventoried] = 1 and pos.[inventory] = 0 then 1 else 0 end) [extra_inventories]"
                    + ", sum(vvs.[bag_num]) [bag_count]"
                    + " from [points_of_sale] pos"
                    + " left join (select [pos_id], [pos_source_id], max([serviced]) [serviced], max([collected])"
                    + " [collected], max([inventoried]) [inventoried], count([bag_num]) [bag_num] from [vend_visits]"
                    + " where [voided] = 0 and [virtual] = 0 and [none] = 0"
                    + " group by [pos_id], [pos_source_id]) as vvs"
                    + " on vvs.[pos_id] = pos.[pos_id] and vvs.[pos_source_id] = pos.[pos_source_id]"
                    + " where (? = 'null' or pos.[loc_id] = ?) and (? = 'null' or pos.[loc_source_id] = ?)"
                    + " group by pos.[loc_id], pos.[loc_source_id]";

            /**
             * One row per visited POS with the max of each flag, using the same visit exclusions
             * and four-parameter location filter as SELECT_STATEMENT. The inner join drops visits
             * whose POS pair has no points_of_sale row, and POS without qualifying visits produce
             * no row.
             */
            public static final String VVS_SERVICE_SELECT_STATEMENT = "select vvs.[pos_id], vvs.[pos_source_id]"
                    + ", max(vvs.[serviced]) [serviced], max(vvs.[collected]) [collected], max(vvs.[inventoried])"
                    + " [inventoried]"
                    + " from [vend_visits] vvs"
                    + " join [points_of_sale] pos on pos.[pos_id] = vvs.[pos_id] and pos.[pos_source_id] = vvs.[pos_source_id]"
                    + " where vvs.[voided] = 0 and vvs.[virtual] = 0 and vvs.[none] = 0"
                    + " and (? = 'null' or pos.[loc_id] = ?) and (? = 'null' or pos.[loc_source_id] = ?)"
                    + " group by vvs.[pos_id], vvs.[pos_source_id]";

            /**
             * Alias strings returned by SELECT_STATEMENT. Constant names and strings differ
             * (SERVICES reads total_services), so always read columns through these constants.
             */
            public static final class Columns {

                public static final String LOC_ID = "loc_id";
                public static final String LOC_SOURCE_ID = "loc_source_id";
                public static final String SERVICES = "total_services";
                public static final String COLLECTS = "total_collects";
                public static final String INVENTORIES = "total_inventories";
                /**
                 * A POS counts as completed only when both the visit flag and the planned flag are
                 * 1. A POS with no visits has null visit flags, which fall to the else branch and
                 * add 0.
                 */
                public static final String COMPLETED_SERVICES = "completed_services";
                public static final String COMPLETED_COLLECTS = "completed_collects";
                public static final String COMPLETED_INVENTORIES = "completed_inventories";
                /**
                 * Extra counts are visits done on a POS whose planned flag is 0; they are not
                 * included in the completed counts.
                 */
                public static final String EXTRA_SERVICES = "extra_services";
                public static final String EXTRA_COLLECTS = "extra_collects";
                public static final String EXTRA_INVENTORIES = "extra_inventories";
                /**
                 * Sums each POS's bag count across the location. If no POS in the location has
                 * qualifying visits, every value is null and SQLite's sum returns null rather than
                 * 0.
                 */
                public static final String BAG_COUNT = "bag_count";
            }
        }

        /**
         * Distinct barcodes for the products listed in one POS's pos_items. Bind pos_id then
         * pos_source_id. Items whose product pair is missing from products drop out of the inner
         * join.
         */
        public static final String BARCODE_POS = "select distinct br.[barcode_value], br.[pro_id], br.[pro_source_id] " +
                "from [pos_items] as vvi " +
                "join [products] as pro on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +
                "join [barcodes] as br on br.[pro_id] = pro.[pro_id] and br.[pro_source_id] = pro.[pro_source_id] " +
                "where vvi.[pos_id] = ? and vvi.[pos_source_id] = ?";

        /**
         * Same as BARCODE_POS, but over every POS whose location pair matches: bind loc_id then
         * loc_source_id.
         */
        public static final String BARCODE_POS_LOC = "select distinct br.[barcode_value], br.[pro_id], br.[pro_source_id] " +
                "from [pos_items] as vvi " +
                "join [points_of_sale] as pos on pos.[pos_id] = vvi.[pos_id] and pos.[pos_source_id] = vvi.[pos_source_id] " +
                "join [products] as pro on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +
                "join [barcodes] as br on br.[pro_id] = pro.[pro_id] and br.[pro_source_id] = pro.[pro_source_id] " +
                "where pos.[loc_id] = ? and pos.[loc_source_id] = ?";

        /**
         * Barcodes for products on visit item lines. Five parameters: pos_id twice and
         * pos_source_id twice, each pair skippable with null text, then a fifth that, unless bound
         * as null, keeps only visits that are virtual or have exit_dt set with locked = 0.
         */
        public static final String BARCODE_VVS = "select distinct br.[barcode_value], br.[pro_id], br.[pro_source_id] " +
                "from [vvs_items] as vvi " +
                "join [products] as pro on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +
                "join [barcodes] as br on br.[pro_id] = pro.[pro_id] and br.[pro_source_id] = pro.[pro_source_id] " +
                "join [vend_visits] as vvs on vvs.[_id] = vvi.[vvs_unique_id] " +
                "where (? = 'null' or vvs.[pos_id] = ?) and (? = 'null' or vvs.[pos_source_id] = ?) " +
                "and (? = 'null' or (vvs.[virtual] = 1 or (vvs.[exit_dt] IS NOT NULL and vvs.[locked] = 0)))";

        /**
         * Barcodes from visit items of every POS in a location; unlike BARCODE_VVS it has no
         * visit-state filter, so voided and locked visits count too.
         */
        public static final String BARCODE_VVS_LOC = "select distinct br.[barcode_value], br.[pro_id], br.[pro_source_id] " +
                "from [vvs_items] as vvi " +
                "join [vend_visits] as vvs on vvs.[_id] = vvi.[vvs_unique_id] " +
                "join [points_of_sale] as pos on pos.[pos_id] = vvs.[pos_id] and pos.[pos_source_id] = vvs.[pos_source_id] " +
                "join [products] as pro on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +
                "join [barcodes] as br on br.[pro_id] = pro.[pro_id] and br.[pro_source_id] = pro.[pro_source_id] " +
                "where pos.[loc_id] = ? and pos.[loc_source_id] = ?";

        /**
         * Items of the newest visit per POS, chosen by dt_create_utc. The single parameter, unless
         * null, then requires (exit_dt set and locked = 0) or virtual = 1. Because the newest
         * visit is chosen first, a POS whose newest visit fails the filter returns nothing, with
         * no fallback to an older visit. Voided visits are not excluded.
         */
        public static final String VVS_ITEM_VVS = "select vvi.[inv], vvi.[added], vvi.[removed], vvi.[spoiled], " +
                "vvi.[row], vvi.[column], vvi.[par], vvi.[capacity], vvi.[dex_id], vvi.[dex_cumulative], vvi.[price], " +
                "vvi.[pro_id], vvi.[pro_source_id], vvi.[vvs_unique_id], vvi.[inv_from_dex], vvi.[temporary_replacement] " +
                "from [vvs_items] as vvi " +
                "join [vend_visits] as vvs on vvs.[_id] in " +
                "(select vvs_b.[_id] from vend_visits as vvs_b where vvs_b.[pos_id] = vvs.[pos_id] and vvs_b.[pos_source_id] = vvs.[pos_source_id] order by vvs_b.[dt_create_utc] desc limit 1) " +
                "and vvs.[_id] = vvi.[vvs_unique_id] " +
                "where (? = 'null' or (vvs.[exit_dt] IS NOT NULL and vvs.[locked] = 0 or vvs.[virtual] = 1))";

        /**
         * Items of each location POS's newest visit among those with voided = 0 and virtual = 0;
         * visits with none = 1 can still be chosen. Bind loc_id then loc_source_id.
         */
        public static final String VVS_ITEM_LOC = "select vvi.[inv], vvi.[added], vvi.[removed], vvi.[spoiled], " +
                "vvi.[row], vvi.[column], vvi.[par], vvi.[capacity], vvi.[dex_id], vvi.[dex_cumulative], vvi.[price], " +
                "vvi.[pro_id], vvi.[pro_source_id], vvi.[vvs_unique_id], vvi.[inv_from_dex], vvi.[temporary_replacement] " +
                "from [vvs_items] as vvi " +
                "join [vend_visits] as vvs on vvs.[_id] in " +
                "(select vvs_b.[_id] from vend_visits as vvs_b where vvs_b.[pos_id] = vvs.[pos_id] and vvs_b.[pos_source_id] = vvs.[pos_source_id] " +
                "and vvs_b.[voided] = 0 and vvs_b.[virtual] = 0 order by vvs_b.[dt_create_utc] desc limit 1) " +
                "and vvs.[_id] = vvi.[vvs_unique_id] " +
                "join [points_of_sale] as pos on pos.[pos_id] = vvs.[pos_id] and pos.[pos_source_id] = vvs.[pos_source_id] " +
                "where pos.[loc_id] = ? and pos.[loc_source_id] = ?";

        /**
         * Like VVS_ITEM_LOC, but the newest visit is picked among voided = 0 and none = 0, so
         * virtual visits are eligible and none visits are not.
         */
        public static final String VVS_ITEM_LOC_WITH_VIRTUAL = "select vvi.[inv], vvi.[added], vvi.[removed], vvi.[spoiled], " +
                "vvi.[row], vvi.[column], vvi.[par], vvi.[capacity], vvi.[dex_id], vvi.[dex_cumulative], vvi.[price], " +
                "vvi.[pro_id], vvi.[pro_source_id], vvi.[vvs_unique_id], vvi.[inv_from_dex], vvi.[temporary_replacement] " +
                "from [vvs_items] as vvi " +
                "join [vend_visits] as vvs on vvs.[_id] in " +
                "(select vvs_b.[_id] from vend_visits as vvs_b where vvs_b.[pos_id] = vvs.[pos_id] and vvs_b.[pos_source_id] = vvs.[pos_source_id] " +
                "and vvs_b.[voided] = 0 and vvs_b.[none] = 0 order by vvs_b.[dt_create_utc] desc limit 1) " +
                "and vvs.[_id] = vvi.[vvs_unique_id] " +
                "join [points_of_sale] as pos on pos.[pos_id] = vvs.[pos_id] and pos.[pos_source_id] = vvs.[pos_source_id] " +
                "where pos.[loc_id] = ? and pos.[loc_source_id] = ?";

        /**
         * Meters of each POS's newest visit, with the same single-parameter state filter and the
         * same no-fallback behaviour as VVS_ITEM_VVS.
         */
        public static final String METER_VVS = "select mt.[pos_id], mt.[pos_source_id], mt.[meter_name], " +
                "mt.[meter_value], mt.[meter_test], mt.[vvs_unique_id] from [meters] as mt " +
                "join [vend_visits] as vvs on vvs.[_id] in " +
                "(select vvs_b.[_id] from vend_visits as vvs_b where vvs_b.[pos_id] = vvs.[pos_id] and vvs_b.[pos_source_id] = vvs.[pos_source_id] order by vvs_b.[dt_create_utc] desc limit 1) " +
                "and mt.[vvs_unique_id] = vvs.[_id] " +
                "where (? = 'null' or (vvs.[exit_dt] IS NOT NULL and vvs.[locked] = 0 or vvs.[virtual] = 1))";

        /**
         * Meters of the newest visit of each POS in a location. The newest visit is chosen among
         * all visits, including voided, virtual and none ones.
         */
        public static final String METER_LOC = "select mt.[pos_id], mt.[pos_source_id], mt.[meter_name], " +
                "mt.[meter_value], mt.[meter_test], mt.[vvs_unique_id] from [meters] as mt " +
                "join [vend_visits] as vvs on vvs.[_id] in " +
                "(select vvs_b.[_id] from vend_visits as vvs_b where vvs_b.[pos_id] = vvs.[pos_id] and vvs_b.[pos_source_id] = vvs.[pos_source_id] order by vvs_b.[dt_create_utc] desc limit 1) " +
                "and mt.[vvs_unique_id] = vvs.[_id] " +
                "join [points_of_sale] as pos on pos.[pos_id] = vvs.[pos_id] and pos.[pos_source_id] = vvs.[pos_source_id] " +
                "where pos.[loc_id] = ? and pos.[loc_source_id] = ?";

        /**
         * Meter names tagged on any equipment attached to one POS: bind pos_id then pos_source_id.
         * A POS with several equipment rows returns the tags of each of them.
         */
        public static final String METER_TAGS_POS = "select mt.[veq_id], mt.[veq_source_id], mt.[meter_name] " +
                "from [meters_tags] as mt " +
                "join [vending_equipment] as veq on veq.[veq_id] = mt.[veq_id] and veq.[veq_source_id] = mt.[veq_source_id] " +
                "where veq.[pos_id] = ? and veq.[pos_source_id] = ?";

        /**
         * Sales per product family: each item adds max(added - removed, 0), with null read as 0.
         * Example: added 5, removed 2 gives 3; added 1, removed 4 gives 0, not -3. Only visits
         * that are not voided, virtual or none count. The four parameters follow the
         * SELECT_STATEMENT location filter, and name is max(description) within each family pair.
         */
        public static final String PDF_SALES = "select max(pdf.[description]) as [name], " +
                "sum(case when coalesce(vvi.[added], 0) - coalesce(vvi.[removed], 0) < 0 THEN 0 " +
                "else coalesce(vvi.[added], 0) - coalesce(vvi.[removed], 0) end) as [sales]" +
                "from [vvs_items] as vvi " +
                "join [products] as pro on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +
                "join [product_families] as pdf on pro.[pdf_id] = pdf.[pdf_id] and pro.[pdf_source_id] = pdf.[pdf_source_id] " +
                "join [vend_visits] as vvs on vvs.[voided] = 0 and vvs.[virtual] = 0 and vvs.[none] = 0 and vvs.[_id] = vvi.[vvs_unique_id] " +
                "join [points_of_sale] as pos on pos.[pos_id] = vvs.[pos_id] and pos.[pos_source_id] = vvs.[pos_source_id] " +
                "where (? = 'null' or pos.[loc_id] = ?) and (? = 'null' or pos.[loc_source_id] = ?) " +
                "group by pdf.[pdf_id], pdf.[pdf_source_id] ";

        /**
         * For each POS in a location, its newest visit among those that are not voided, none or
         * virtual; the qualifying newest visit is chosen, so older valid visits still show when a
         * newer one is excluded. Latitude and longitude are not selected.
         */
        public static final String VVS_LOC = "select vvs.[_id], vvs.[bag_num], vvs.[none], vvs.[serviced], " +
                "vvs.[collected], vvs.[refund], vvs.[change], vvs.[inventoried], vvs.[pos_id], vvs.[pos_source_id], " +
                "vvs.[service_time_utc], vvs.[dex_time_utc], vvs.[virtual], vvs.[raw_dex], vvs.[voided], vvs.[locked], " +
                "vvs.[exit_dt], vvs.[dt_create_utc] " +
                "from [vend_visits] as vvs " +
                "join [points_of_sale] as pos on pos.[pos_id] = vvs.[pos_id] and pos.[pos_source_id] = vvs.[pos_source_id] " +
                "where pos.[loc_id] = ? " +
                "and pos.[loc_source_id] = ? " +
                "and vvs.[_id] in (select vvs_b.[_id] from vend_visits as vvs_b where vvs_b.[pos_id] = vvs.[pos_id] " +
                "and vvs_b.[pos_source_id] = vvs.[pos_source_id] and vvs_b.[voided] = 0 and vvs_b.[none] = 0 and vvs_b.[virtual] = 0 order by vvs_b.[dt_create_utc] desc limit 1)";

        /**
         * Same as VVS_LOC, except that virtual visits are eligible to be the newest visit.
         */
        public static final String VVS_LOC_WITH_VIRTUAL = "select vvs.[_id], vvs.[bag_num], vvs.[none], vvs.[serviced], " +
                "vvs.[collected], vvs.[refund], vvs.[change], vvs.[inventoried], vvs.[pos_id], vvs.[pos_source_id], " +
                "vvs.[service_time_utc], vvs.[dex_time_utc], vvs.[virtual], vvs.[raw_dex], vvs.[voided], vvs.[locked], " +
                "vvs.[exit_dt], vvs.[dt_create_utc] " +
                "from [vend_visits] as vvs " +
                "join [points_of_sale] as pos on pos.[pos_id] = vvs.[pos_id] and pos.[pos_source_id] = vvs.[pos_source_id] " +
                "where pos.[loc_id] = ? " +
                "and pos.[loc_source_id] = ? " +
                "and vvs.[_id] in (select vvs_b.[_id] from vend_visits as vvs_b where vvs_b.[pos_id] = vvs.[pos_id] " +
                "and vvs_b.[pos_source_id] = vvs.[pos_source_id] and vvs_b.[voided] = 0 and vvs_b.[none] = 0 order by vvs_b.[dt_create_utc] desc limit 1)";

        /**
         * The newest visit row for every POS pair in vend_visits, with no flag filtering; ties in
         * dt_create_utc leave the choice to SQLite.
         */
        public static final String VVS_ALL = "select distinct * from vend_visits as vvs_a " +
                "where vvs_a.[_id] in (select vvs_b.[_id] from vend_visits as vvs_b where vvs_b.[pos_id] = vvs_a.[pos_id] and vvs_b.[pos_source_id] = vvs_a.[pos_source_id] order by vvs_b.[dt_create_utc] desc limit 1)";

        /**
         * Picks the newest visit per POS first, then keeps it only if locked = 0, so a POS whose
         * newest visit is locked returns no row at all.
         */
        public static final String VVS_ALL_UNSENT = "select distinct * from vend_visits as vvs_a " +
        "where vvs_a.[_id] in (select vvs_b.[_id] from vend_visits as vvs_b where vvs_b.[pos_id] = vvs_a.[pos_id] and vvs_b.[pos_source_id] = vvs_a.[pos_source_id] order by vvs_b.[dt_create_utc] desc limit 1) and vvs_a.[locked] = 0";

        /**
         * Equipment and location details for one POS: bind pos_id then pos_source_id. Both joins
         * are inner, so a missing equipment or location row yields no result, and several
         * equipment rows yield several rows.
         */
        public static final String POS_INFO_STATEMENT = "select veq.[equipment_type], veq.[make], veq.[model], " +
                "veq.[serial_number], veq.[key_code], loc.[address], loc.[contact_name], loc.[contact_phone], " +
                "loc.[latitude], loc.[longitude] from [points_of_sale] as pos " +
                "join [vending_equipment] as veq on veq.[pos_id] = pos.[pos_id] and veq.[pos_source_id] = pos.[pos_source_id] " +
                "join [locations] as loc on loc.[loc_id] = pos.[loc_id] and loc.[loc_source_id] = pos.[loc_source_id] " +
                "where pos.[pos_id] = ? and pos.[pos_source_id] = ?";

        /**
         * Distinct product families used by the pos_items of every POS in a location, together
         * with their rounding columns; bind loc_id then loc_source_id.
         */
        public static final String PDF_POS_LOC = "select distinct pdf.[code], pdf.[description], pdf.[pdf_id], pdf.[pdf_source_id], " +
                "pdf.[round_trigger], pdf.[round_type], pdf.[round_amount] from [pos_items] as pi " +
                "join [points_of_sale] as pos on pos.[pos_id] = pi.[pos_id] and pos.[pos_source_id] = pi.[pos_source_id] " +
                "join [products] as pro on pro.[pro_id] = pi.[pro_id] and pro.[pro_source_id] = pi.[pro_source_id] " +
                "join [product_families] as pdf on pdf.[pdf_id] = pro.[pdf_id] and pdf.[pdf_source_id] = pro.[pdf_source_id] " +
                "where pos.[loc_id] = ? and pos.[loc_source_id] = ?";

        /**
         * Distinct product families used by one POS's pos_items; bind pos_id then pos_source_id.
         */
        public static final String PDF_POS = "select distinct pdf.[code], pdf.[description], pdf.[pdf_id], pdf.[pdf_source_id], " +
                "pdf.[round_trigger], pdf.[round_type], pdf.[round_amount] from [pos_items] as pi " +
                "join [products] as pro on pro.[pro_id] = pi.[pro_id] and pro.[pro_source_id] = pi.[pro_source_id] " +
                "join [product_families] as pdf on pdf.[pdf_id] = pro.[pdf_id] and pdf.[pdf_source_id] = pro.[pdf_source_id] " +
                "where pi.[pos_id] = ? and pi.[pos_source_id] = ?";

        /**
         * Families of products on visit items across a location's POS, with no visit-state filter.
         */
        public static final String PDF_VVS_LOC = "select distinct pdf.[code], pdf.[description], pdf.[pdf_id], pdf.[pdf_source_id], " +
                "pdf.[round_trigger], pdf.[round_type], pdf.[round_amount] from [vvs_items] as vvi " +
                "join [vend_visits] as vvs on vvs.[_id] = vvi.[vvs_unique_id] " +
                "join [points_of_sale] as pos on pos.[pos_id] = vvs.[pos_id] and pos.[pos_source_id] = vvs.[pos_source_id] " +
                "join [products] as pro on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +
                "join [product_families] as pdf on pdf.[pdf_id] = pro.[pdf_id] and pdf.[pdf_source_id] = pro.[pdf_source_id] " +
                "where pos.[loc_id] = ? and pos.[loc_source_id] = ?";

        /**
         * Families of products on visit items, using BARCODE_VVS's five-parameter pattern: two
         * skippable POS filters, then an optional visit-state filter.
         */
        public static final String PDF_VVS = "select distinct pdf.[code], pdf.[description], pdf.[pdf_id], pdf.[pdf_source_id], " +
                "pdf.[round_trigger], pdf.[round_type], pdf.[round_amount] from [vvs_items] as vvi " +
                "join [products] as pro on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +
                "join [product_families] as pdf on pdf.[pdf_id] = pro.[pdf_id] and pdf.[pdf_source_id] = pro.[pdf_source_id] " +
                "join [vend_visits] as vvs on vvs.[_id] = vvi.[vvs_unique_id] " +
                "where (? = 'null' or vvs.[pos_id] = ?) and (? = 'null' or vvs.[pos_source_id] = ?) " +
                "and (? = 'null' or (vvs.[virtual] = 1 or (vvs.[exit_dt] IS NOT NULL and vvs.[locked] = 0)))";

        /**
         * Distinct products configured in one POS's pos_items; bind pos_id then pos_source_id.
         */
        public static final String PRODUCT_POS = "select distinct pro.[code], pro.[description], pro.[pro_id], " +
                "pro.[pro_source_id], pro.[pdf_id], pro.[pdf_source_id], pro.[out_of_service], pro.[picture_key] " +
                "from [pos_items] as pi " +
                "join [products] as pro on pro.[pro_id] = pi.[pro_id] and pro.[pro_source_id] = pi.[pro_source_id] " +
                "where pi.[pos_id] = ? and pi.[pos_source_id] = ?";

        /**
         * Distinct products configured across every POS in a location; bind loc_id then
         * loc_source_id.
         */
        public static final String PRO_POS_LOC = "select distinct pro.[code], pro.[description], pro.[pro_id], " +
                "pro.[pro_source_id], pro.[pdf_id], pro.[pdf_source_id], pro.[out_of_service], pro.[picture_key] " +
                "from [pos_items] as pi " +
                "join [products] as pro on pro.[pro_id] = pi.[pro_id] and pro.[pro_source_id] = pi.[pro_source_id] " +
                "join [points_of_sale] as pos on pos.[pos_id] = pi.[pos_id] and pos.[pos_source_id] = pi.[pos_source_id] " +
                "where pos.[loc_id] = ? and pos.[loc_source_id] = ?";

        /**
         * Distinct products appearing on visit items of a location's POS, with no visit-state
         * filter.
         */
        public static final String PRO_VVS_LOC = "select distinct pro.[code], pro.[description], pro.[pro_id], " +
                "pro.[pro_source_id], pro.[pdf_id], pro.[pdf_source_id], pro.[out_of_service], pro.[picture_key] from [vvs_items] as vvi " +
                "join [products] as pro on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +
                "join [vend_visits] as vvs on vvs.[_id] = vvi.[vvs_unique_id] " +
                "join [points_of_sale] as pos on pos.[pos_id] = vvs.[pos_id] and pos.[pos_source_id] = vvs.[pos_source_id] " +
                "where pos.[loc_id] = ? and pos.[loc_source_id] = ?";

        /**
         * Distinct products on visit items, with BARCODE_VVS's five parameters: the POS pair
         * filters, each skippable with null text, and a fifth for the optional exit/lock/virtual
         * filter.
         */
        public static final String PRO_VVS = "select distinct pro.[code], pro.[description], pro.[pro_id], " +
                "pro.[pro_source_id], pro.[pdf_id], pro.[pdf_source_id], pro.[out_of_service], pro.[picture_key] " +
                "from [vvs_items] as vvi " +
                "join [products] as pro on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +
                "join [vend_visits] as vvs on vvs.[_id] = vvi.[vvs_unique_id] " +
                "where (? = 'null' or vvs.[pos_id] = ?) and (? = 'null' or vvs.[pos_source_id] = ?) " +
                "and (? = 'null' or (vvs.[virtual] = 1 or (vvs.[exit_dt] IS NOT NULL and vvs.[locked] = 0)))";
    }
}
