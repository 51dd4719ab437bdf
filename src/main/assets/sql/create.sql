/* rd_mobile.db version 20, run by RouteDriverSQLiteHelper: a statement ends at a line holding a semicolon and
 lines are joined without a separator, so start each continued line with a space and add no other comments. */
CREATE TABLE [user_data] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [key] TEXT UNIQUE ON CONFLICT REPLACE,
    [value] TEXT
);
CREATE TABLE [settings] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [key] TEXT UNIQUE ON CONFLICT REPLACE,
    [value] TEXT
);
CREATE TABLE [settings_backup] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [key] TEXT UNIQUE ON CONFLICT REPLACE,
    [value] TEXT
);
CREATE TABLE [field_settings] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [field_name] TEXT UNIQUE ON CONFLICT REPLACE,
    [is_filter] INTEGER,
    [filter_text] TEXT,
    [is_sort] INTEGER,
    [sort_type] INTEGER,
    [sort_sequence] INTEGER,
    [is_view_option] INTEGER,
    [enabled] INTEGER
);
CREATE TABLE [machine_match] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [line_name] TEXT,
    [position] INTEGER,
    [machine_name] TEXT,
    [machine_id_string] TEXT
);
CREATE TABLE [machine_fields] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [field_name] TEXT,
    [line_name] TEXT,
    [position] INTEGER,
    [match_id] INTEGER REFERENCES [machine_match] ([_id]) ON DELETE CASCADE
);
CREATE TABLE [product_families] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pdf_id] INTEGER,
    [pdf_source_id] INTEGER,
    [code] TEXT,
    [description] TEXT,
    [round_trigger] INTEGER,
    [round_type] TEXT,
    [round_amount] INTEGER
);
CREATE TABLE [products] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pro_id] INTEGER,
    [pro_source_id] INTEGER,
    [code] TEXT,
    [description] TEXT,
    [pdf_id] INTEGER,
    [pdf_source_id] INTEGER,
    [out_of_service] INTEGER,
    [picture_key] TEXT
);
CREATE TABLE [barcodes] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pro_id] INTEGER,
    [pro_source_id] INTEGER,
    [barcode_value] TEXT
);
CREATE TABLE [customers] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [cus_id] INTEGER,
    [cus_source_id] INTEGER,
    [code] TEXT,
    [description] TEXT,
    [handheld_note] TEXT,
    UNIQUE ([cus_id], [cus_source_id]) ON CONFLICT REPLACE
);
CREATE TABLE [locations] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [loc_id] INTEGER,
    [loc_source_id] INTEGER,
    [cus_id] INTEGER,
    [cus_source_id] INTEGER,
    [code] TEXT,
    [description] TEXT,
    [address] TEXT,
    [city] TEXT,
    [state] TEXT,
    [zip] TEXT,
    [sequence] INTEGER,
    [latitude] REAL,
    [longitude] REAL,
    [handheld_note] TEXT,
    [contact_name] TEXT,
    [contact_phone] TEXT,
    [contact_email] TEXT
);
CREATE TABLE [points_of_sale] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [loc_id] INTEGER,
    [loc_source_id] INTEGER,
    [code] TEXT,
    [description] TEXT,
    [scheduled] INTEGER,
    [service] INTEGER,
    [collect] INTEGER,
    [inventory] INTEGER,
    [prekit] INTEGER,
    [dex] INTEGER,
    [dex_type] TEXT,
    [limit_added_using_par] TEXT,
    [auto_add] INTEGER,
    [rounding_policy] TEXT,
    [handheld_note] TEXT
);
CREATE TABLE [vending_equipment] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [veq_id] INTEGER,
    [veq_source_id] INTEGER,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [code] TEXT,
    [description] TEXT,
    [make] TEXT,
    [model] TEXT,
    [serial_number] TEXT,
    [equipment_type] TEXT,
    [key_code] TEXT
);
CREATE TABLE [meters_tags] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [veq_id] INTEGER,
    [veq_source_id] INTEGER,
    [meter_name] TEXT
);
CREATE TABLE [pos_items] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [description] TEXT,
    [dex_id] TEXT,
    [pro_id] INTEGER,
    [pro_source_id] INTEGER,
    [last_cumulative] INTEGER,
    [price] TEXT,
    [par] INTEGER,
    [capacity] INTEGER,
    [last_inv] INTEGER,
    [ads] REAL,
    [estimate] INTEGER,
    [lock_pdf] INTEGER,
    [row] INTEGER,
    [column] INTEGER
);
CREATE TABLE [vend_visits] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [bag_num] TEXT,
    [none] INTEGER,
    [serviced] INTEGER,
    [collected] INTEGER,
    [inventoried] INTEGER,
    [refund] REAL,
    [change] REAL,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [service_time_utc] INTEGER,
    [dex_time_utc] INTEGER,
    [raw_dex] BLOB,
    [virtual] INTEGER,
    [latitude] REAL,
    [longitude] REAL,
    [voided] INTEGER,
    [locked] INTEGER,
    [exit_dt] INTEGER,
    [dt_create_utc] INTEGER
);
CREATE TABLE [vvs_items] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [inv] INTEGER,
    [added] INTEGER,
    [removed] INTEGER,
    [spoiled] INTEGER,
    [row] INTEGER,
    [column] INTEGER,
    [par] INTEGER,
    [capacity] INTEGER,
    [dex_id] TEXT,
    [dex_cumulative] INTEGER,
    [price] TEXT,
    [dex_price] TEXT,
    [pro_id] INTEGER,
    [pro_source_id] INTEGER,
    [vvs_unique_id] INTEGER REFERENCES [vend_visits] ([_id]) ON DELETE CASCADE,
    [inv_from_dex] INTEGER,
    [temporary_replacement] INTEGER
);
CREATE TABLE [meters] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [meter_name] TEXT,
    [meter_value] INTEGER,
    [meter_test] INTEGER,
    [vvs_unique_id] INTEGER REFERENCES [vend_visits] ([_id]) ON DELETE CASCADE
);
CREATE TABLE [notes] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [rte_id] INTEGER,
    [rte_source_id] INTEGER,
    [note_datetime_utc] INTEGER,
    [note_text] TEXT,
    [locked] INTEGER,
    [exit_dt] INTEGER,
    UNIQUE ([pos_id], [pos_source_id]) ON CONFLICT REPLACE
);
CREATE TABLE [get_data_settings] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [key] TEXT UNIQUE ON CONFLICT REPLACE,
    [value] TEXT
);
CREATE TABLE [get_data_field_settings] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [field_name] TEXT UNIQUE ON CONFLICT REPLACE,
    [is_filter] INTEGER,
    [filter_text] TEXT,
    [is_sort] INTEGER,
    [sort_type] INTEGER,
    [sort_sequence] INTEGER,
    [is_view_option] INTEGER,
    [enabled] INTEGER
);
CREATE TABLE [get_data_machine_match] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [line_name] TEXT,
    [position] INTEGER,
    [machine_name] TEXT,
    [machine_id_string] TEXT
);
CREATE TABLE [get_data_machine_fields] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [field_name] TEXT,
    [line_name] TEXT,
    [position] INTEGER,
    [match_id] INTEGER REFERENCES [get_data_machine_match] ([_id]) ON DELETE CASCADE
);
CREATE TABLE [get_data_product_families] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pdf_id] INTEGER,
    [pdf_source_id] INTEGER,
    [code] TEXT,
    [description] TEXT,
    [round_trigger] INTEGER,
    [round_type] TEXT,
    [round_amount] INTEGER
);
CREATE TABLE [get_data_products] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pro_id] INTEGER,
    [pro_source_id] INTEGER,
    [code] TEXT,
    [description] TEXT,
    [pdf_id] INTEGER,
    [pdf_source_id] INTEGER,
    [out_of_service] INTEGER,
    [picture_key] TEXT
);
CREATE TABLE [get_data_barcodes] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pro_id] INTEGER,
    [pro_source_id] INTEGER,
    [barcode_value] TEXT
);
CREATE TABLE [get_data_customers] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [cus_id] INTEGER,
    [cus_source_id] INTEGER,
    [code] TEXT,
    [description] TEXT,
    [handheld_note] TEXT
);
CREATE TABLE [get_data_locations] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [loc_id] INTEGER,
    [loc_source_id] INTEGER,
    [cus_id] INTEGER,
    [cus_source_id] INTEGER,
    [code] TEXT,
    [description] TEXT,
    [address] TEXT,
    [city] TEXT,
    [state] TEXT,
    [zip] TEXT,
    [sequence] INTEGER,
    [latitude] REAL,
    [longitude] REAL,
    [handheld_note] TEXT,
    [contact_name] TEXT,
    [contact_phone] TEXT,
    [contact_email] TEXT
);
CREATE TABLE [get_data_points_of_sale] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [loc_id] INTEGER,
    [loc_source_id] INTEGER,
    [code] TEXT,
    [description] TEXT,
    [scheduled] INTEGER,
    [service] INTEGER,
    [collect] INTEGER,
    [inventory] INTEGER,
    [prekit] INTEGER,
    [dex] INTEGER,
    [dex_type] TEXT,
    [limit_added_using_par] TEXT,
    [auto_add] INTEGER,
    [rounding_policy] TEXT,
    [handheld_note] TEXT
);
CREATE TABLE [get_data_vending_equipment] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [veq_id] INTEGER,
    [veq_source_id] INTEGER,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [code] TEXT,
    [description] TEXT,
    [make] TEXT,
    [model] TEXT,
    [serial_number] TEXT,
    [equipment_type] TEXT,
    [key_code] TEXT
);
CREATE TABLE [get_data_meters_tags] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [veq_id] INTEGER,
    [veq_source_id] INTEGER,
    [meter_name] TEXT
);
CREATE TABLE [get_data_pos_items] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [description] TEXT,
    [dex_id] TEXT,
    [pro_id] INTEGER,
    [pro_source_id] INTEGER,
    [last_cumulative] INTEGER,
    [price] TEXT,
    [par] INTEGER,
    [capacity] INTEGER,
    [last_inv] INTEGER,
    [ads] REAL,
    [estimate] INTEGER,
    [lock_pdf] INTEGER,
    [row] INTEGER,
    [column] INTEGER
);
CREATE TABLE [get_data_vend_visits] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [bag_num] TEXT,
    [none] INTEGER,
    [serviced] INTEGER,
    [collected] INTEGER,
    [inventoried] INTEGER,
    [refund] REAL,
    [change] REAL,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [service_time_utc] INTEGER,
    [dex_time_utc] INTEGER,
    [raw_dex] BLOB,
    [virtual] INTEGER,
    [latitude] REAL,
    [longitude] REAL,
    [voided] INTEGER
);
CREATE TABLE [get_data_vvs_items] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [inv] INTEGER,
    [added] INTEGER,
    [removed] INTEGER,
    [spoiled] INTEGER,
    [row] INTEGER,
    [column] INTEGER,
    [par] INTEGER,
    [capacity] INTEGER,
    [dex_id] TEXT,
    [dex_cumulative] INTEGER,
    [price] TEXT,
    [dex_price] TEXT,
    [pro_id] INTEGER,
    [pro_source_id] INTEGER,
    [vvs_unique_id] INTEGER,
    [inv_from_dex] INTEGER,
    [temporary_replacement] INTEGER
);
CREATE TABLE [get_data_meters] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [meter_name] TEXT,
    [meter_value] INTEGER,
    [meter_test] INTEGER,
    [vvs_unique_id] INTEGER
);
CREATE TABLE [get_data_notes] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [rte_id] INTEGER,
    [rte_source_id] INTEGER,
    [note_datetime_utc] INTEGER,
    [note_text] TEXT
);
CREATE TABLE [send_data_vend_visits] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [bag_num] TEXT,
    [service_time_utc] INTEGER,
    [serviced] INTEGER,
    [collected] INTEGER,
    [refund] REAL,
    [change] REAL,
    [dex_time_utc] INTEGER,
    [raw_dex] BLOB,
    [latitude] REAL,
    [longitude] REAL,
    [virtual] INTEGER,
    [voided] INTEGER,
    [send_session_id] TEXT
);
CREATE TABLE [send_data_vvs_items] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [row] INTEGER,
    [column] INTEGER,
    [dex_id] TEXT,
    [pro_id] INTEGER,
    [pro_source_id] INTEGER,
    [vvs_unique_id] INTEGER REFERENCES [send_data_vend_visits] ([_id]) ON DELETE CASCADE,
    [dex_cumulative] INTEGER,
    [price] TEXT,
    [par] INTEGER,
    [capacity] INTEGER,
    [inv] INTEGER,
    [added] INTEGER,
    [removed] INTEGER,
    [spoiled] INTEGER,
    [inv_from_dex] INTEGER,
    [temporary_replacement] INTEGER,
    [send_session_id] TEXT
);
CREATE TABLE [send_data_meters] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [vvs_unique_id] INTEGER REFERENCES [send_data_vend_visits] ([_id]) ON DELETE CASCADE,
    [meter_name] TEXT,
    [meter_value] INTEGER,
    [meter_test] INTEGER,
    [send_session_id] TEXT
);
CREATE TABLE [send_data_settings] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [view_out_of_service] INTEGER,
    [allow_cell_data] INTEGER,
    [refresh_rate] INTEGER,
    [send_session_id] TEXT
);
CREATE TABLE [send_data_field_settings] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [settings_id] INTEGER REFERENCES [send_data_settings] ([_id]) ON DELETE CASCADE,
    [field_name] TEXT,
    [filter_text] TEXT,
    [enabled] INTEGER,
    [sort_type] INTEGER,
    [sort_sequence] INTEGER,
    [send_session_id] TEXT
);
CREATE TABLE [send_data_eod] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [eod_datetime_utc] INTEGER,
    [send_session_id] TEXT
);
CREATE TABLE [send_data_sod] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [sod_datetime_utc] INTEGER,
    [send_session_id] TEXT
);
CREATE TABLE [send_data_driver_notes] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [rte_id] INTEGER,
    [rte_source_id] INTEGER,
    [note_datetime_utc] INTEGER,
    [note_text] TEXT,
    [send_session_id] TEXT
);
CREATE TABLE [send_data_exceptions] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [service_time_utc] INTEGER,
    [exception_time_utc] INTEGER,
    [type] TEXT,
    [data] TEXT,
    [send_session_id] TEXT
);
CREATE TABLE [debug_data] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [event_time_utc] INTEGER,
    [location] TEXT,
    [data] TEXT,
    [send_session_id] TEXT
);
CREATE TABLE [send_data_dex_debug] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [dex_time_utc] INTEGER,
    [dex_trace] TEXT,
    [send_session_id] TEXT
);
CREATE TABLE [send_data_vend_visits_statistic] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [serviced] INTEGER,
    [collected] INTEGER,
    [inventoried] INTEGER,
    [voided] INTEGER
);
CREATE TABLE [backup_send_data_vend_visits] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [bag_num] TEXT,
    [service_time_utc] INTEGER,
    [serviced] INTEGER,
    [collected] INTEGER,
    [refund] REAL,
    [change] REAL,
    [dex_time_utc] INTEGER,
    [raw_dex] BLOB,
    [latitude] REAL,
    [longitude] REAL,
    [virtual] INTEGER,
    [voided] INTEGER,
    [dt_backup_utc] INTEGER
);
CREATE TABLE [backup_send_data_vvs_items] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [row] INTEGER,
    [column] INTEGER,
    [dex_id] TEXT,
    [pro_id] INTEGER,
    [pro_source_id] INTEGER,
    [vvs_unique_id] INTEGER REFERENCES [backup_send_data_vend_visits] ([_id]) ON DELETE CASCADE,
    [dex_cumulative] INTEGER,
    [price] TEXT,
    [par] INTEGER,
    [capacity] INTEGER,
    [inv] INTEGER,
    [added] INTEGER,
    [removed] INTEGER,
    [spoiled] INTEGER,
    [inv_from_dex] INTEGER,
    [temporary_replacement] INTEGER
);
CREATE TABLE [backup_send_data_meters] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [vvs_unique_id] INTEGER REFERENCES [backup_send_data_vend_visits] ([_id]) ON DELETE CASCADE,
    [meter_name] TEXT,
    [meter_value] INTEGER,
    [meter_test] INTEGER
);
CREATE TABLE [backup_send_data_eod] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [eod_datetime_utc] INTEGER,
    [dt_backup_utc] INTEGER
);
CREATE TABLE [backup_send_data_sod] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [sod_datetime_utc] INTEGER,
    [dt_backup_utc] INTEGER
);
CREATE TABLE [backup_send_data_driver_notes] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [rte_id] INTEGER,
    [rte_source_id] INTEGER,
    [note_datetime_utc] INTEGER,
    [note_text] TEXT,
    [dt_backup_utc] INTEGER
);
CREATE TABLE [backup_send_data_exceptions] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [service_time_utc] INTEGER,
    [exception_time_utc] INTEGER,
    [type] TEXT,
    [data] TEXT,
    [dt_backup_utc] INTEGER
);
CREATE TABLE [backup_debug_data] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [event_time_utc] INTEGER,
    [location] TEXT,
    [data] TEXT,
    [dt_backup_utc] INTEGER
);
CREATE TABLE [backup_dex_debug] (
    [_id] INTEGER PRIMARY KEY AUTOINCREMENT,
    [pos_id] INTEGER,
    [pos_source_id] INTEGER,
    [dex_time_utc] INTEGER,
    [dex_trace] TEXT,
    [dt_backup_utc] INTEGER
);
