/*
 * Collects parsed server data (products, barcodes, product families, vend visits with their items
 * and meters, driver notes, settings with field rules, machine-match parser definitions) and then
 * writes it all into the get_data_* SQLite tables. The add methods are chainable, skip a null
 * argument, and turn the JSON objects into model objects held in the builder's lists. insert then
 * writes those lists in a fixed sequence. Visits and machine matches stay paired with their child
 * rows until their own insert returns a row id, which each child row then stores as its parent
 * key. insert neither clears the lists nor opens a transaction, so a second call writes every row
 * again.
 */
package by.garvobex.minsk.servicetech.data.service.data.get;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.util.Base64;

import by.garvobex.minsk.servicetech.data.sqlite.model.BarcodeModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.FieldName;
import by.garvobex.minsk.servicetech.data.sqlite.model.FieldSettingModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MachineFieldModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MachineMatchModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MeterModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductFamilyModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.SettingsModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VvsItemModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.get.GetDataDriverNoteModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.get.GetDataVendVisitModel;
import by.garvobex.minsk.servicetech.data.view.Rule;
import by.garvobex.minsk.servicetech.network.json.MachineField;
import by.garvobex.minsk.servicetech.network.json.MachineMatch;
import by.garvobex.minsk.servicetech.network.json.MasterParser;
import by.garvobex.minsk.servicetech.network.json.Meter;
import by.garvobex.minsk.servicetech.network.json.Note;
import by.garvobex.minsk.servicetech.network.json.Product;
import by.garvobex.minsk.servicetech.network.json.ProductFamily;
import by.garvobex.minsk.servicetech.network.json.ProductInfo;
import by.garvobex.minsk.servicetech.network.json.Settings;
import by.garvobex.minsk.servicetech.network.json.VendVisit;
import by.garvobex.minsk.servicetech.network.json.ViewField;
import by.garvobex.minsk.servicetech.network.json.VvsItem;
import by.garvobex.minsk.servicetech.util.DbUtils;
import by.garvobex.minsk.servicetech.util.RoundingUtils;
import by.garvobex.minsk.servicetech.util.StringUtils;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Holds converted rows between the add calls and insert; every add appends, so repeated calls
 * accumulate rows, except settings, where the last non-null call wins.
 */
public class UpdateBuilder {
	private SettingsModel mSettingsModel;
	private final Collection<ProductModel> mProductModels = new LinkedList<>();
	private final Collection<BarcodeModel> mBarcodeModels = new LinkedList<>();
	private final Collection<ProductFamilyModel> mProductFamilyModels = new LinkedList<>();
	private final Collection<FieldSettingModel> mRules = new LinkedList<>();
	private final Collection<GetDataDriverNoteModel> mDriverNoteModels = new LinkedList<>();
	/**
	 * Each entry keeps a visit together with its unconverted items and its meters until insert
	 * knows the visit's row id.
	 */
	private final Collection<TempVendVisit> mVendVisitModels = new LinkedList<>();
	/**
	 * Each entry pairs a machine-match row with its field map, which is written only after the
	 * match row id is known.
	 */
	private final Collection<TempMachineMatch> mMachineMatch = new LinkedList<>();

	public UpdateBuilder() {
	}

	/**
	 * Products go in first, together with their barcodes, and then product families; a null
	 * ProductInfo adds nothing.
	 */
	public UpdateBuilder addProductInfo(ProductInfo productInfo) {
		if (productInfo != null) {
			addProducts(productInfo.getProducts());
			addProductFamilies(productInfo.getProductFamilies());
		}
		return this;
	}

	/**
	 * Iterables.addAll walks the lazy FluentIterable at once, so each family model is built here
	 * rather than during insert.
	 */
	private void addProductFamilies(Iterable<ProductFamily> productFamilies) {
		if (productFamilies != null) {
			Iterable<ProductFamilyModel> productFamilyModels = FluentIterable.from(productFamilies).transform(new Function<ProductFamily, ProductFamilyModel>() {
				@Override
				public @NonNull ProductFamilyModel apply(ProductFamily pdf) {
					return new ProductFamilyModel(
							pdf.getPdfId(),
							pdf.getPdfSourceId(),
							pdf.getCode(),
							pdf.getDescription(),
							RoundingUtils.calculatePdfTriggerPercents(pdf.getRoundTrigger()),
							pdf.getRoundType(),
							pdf.getRoundAmount());
				}
			});
			Iterables.addAll(mProductFamilyModels, productFamilyModels);
		}
	}

	/**
	 * transformAndConcat flattens every product's barcode list into one sequence, with one row per
	 * barcode string. For example, product A with barcodes "1" and "2" plus product B with null
	 * barcodes gives two rows, both carrying A's id and source id.
	 */
	private void addBarcodes(Iterable<Product> products) {
		if (products != null) {
			Iterable<BarcodeModel> barcodeModels = FluentIterable.from(products).transformAndConcat(new Function<Product, Iterable<BarcodeModel>>() {
				@Override
				public @NonNull Iterable<BarcodeModel> apply(final Product product) {
					// A null barcode list counts as empty, so such a product adds no rows and
					// raises no error.
					return product.getBarcodes() == null ? Collections.<BarcodeModel>emptyList() : Iterables.transform(product.getBarcodes(), new Function<String, BarcodeModel>() {
						@Override
						public @NonNull BarcodeModel apply(String barcodeValue) {
							return new BarcodeModel(product.getProId(), product.getProSourceId(), barcodeValue);
						}
					});
				}
			});
			Iterables.addAll(mBarcodeModels, barcodeModels);
		}
	}

	/**
	 * The same iterable is walked twice, once here and once in addBarcodes, so it must allow more
	 * than one pass.
	 */
	private void addProducts(Iterable<Product> products) {
		if (products != null) {
			Iterable<ProductModel> productModels = FluentIterable.from(products).transform(new Function<Product, ProductModel>() {
				@Override
				public @NonNull ProductModel apply(Product product) {
					return new ProductModel(product.getProId(),
							product.getProSourceId(),
							product.getCode(),
							product.getDescription(),
							product.getPdfId(),
							product.getPdfSourceId(),
							product.getOutOfService(),
							product.getPictureKey());
				}
			});
			Iterables.addAll(mProductModels, productModels);
			addBarcodes(products);
		}
	}

	/**
	 * The visit model is built eagerly, while items stay as raw VvsItem objects and meters are a
	 * lazy Iterables.transform view. MeterModels are therefore created afresh each time
	 * insertVendVisits iterates them.
	 */
	public UpdateBuilder addVendVisits(Iterable<VendVisit> vendVisits) {
		if (vendVisits != null) {
			Iterable<TempVendVisit> vendVisitModels = FluentIterable.from(vendVisits).transform(new Function<VendVisit, TempVendVisit>() {
				@Override
				public @NonNull TempVendVisit apply(final VendVisit vvs) {
					// Bag number and DEX time may be null (fromNullable), but refund and change go
					// through Optional.of and must be non-null. The two Double slots and the
					// Optional.absent slot start empty.
					return TempVendVisit.of(new GetDataVendVisitModel(Optional.fromNullable(vvs.getBagNum()),
							vvs.getNone(),
							vvs.getServiced(),
							vvs.getCollected(),
							Optional.of(vvs.getRefund()),
							Optional.of(vvs.getChange()),
							vvs.getPosId(),
							vvs.getPosSourceId(),
							TimeUtils.fromLongSeconds(vvs.getServiceTimeUtc()),
							vvs.getInventoried(), false, Optional.absent(),
							Optional.fromNullable(TimeUtils.fromLongSeconds(vvs.getDexTimeUtc())),
							vvs.getRawDex() == null ? Optional.<byte[]>absent() : Optional.fromNullable(Base64.decode(vvs.getRawDex(), Base64.DEFAULT)),
							Optional.<Double>absent(),
							Optional.<Double>absent(),
							vvs.isVoided()), vvs.getVvsItems(), Iterables.transform(vvs.getMeters(), new Function<Meter, MeterModel>() {
						@Override
						public @NonNull MeterModel apply(Meter input) {
							// At this point the meter has no visit id (Optional.absent);
							// insertVendVisits rebuilds it with the real id.
							return new MeterModel(input.getName(), Optional.of(input.getValue()), Optional.fromNullable(input.getTest()), vvs.getPosId(), vvs.getPosSourceId(), Optional.absent());
						}
					}));
				}
			});
			Iterables.addAll(mVendVisitModels, vendVisitModels);
		}
		return this;
	}

	/**
	 * Each note's UTC time in seconds is converted through TimeUtils.fromLongSeconds; the other
	 * values are copied as they are.
	 */
	public UpdateBuilder addNotes(Iterable<Note> notes) {
		if (notes != null) {
			Iterable<GetDataDriverNoteModel> driverNoteModels = Iterables.transform(notes, new Function<Note, GetDataDriverNoteModel>() {
				@Override
				public @NonNull GetDataDriverNoteModel apply(Note input) {
					return new GetDataDriverNoteModel(input.getPosId(), input.getPosSourceId(), input.getRteId(), input.getRteSourceId(), TimeUtils.fromLongSeconds(input.getNoteDateTimeUtc()), input.getNoteText());
				}
			});
			Iterables.addAll(mDriverNoteModels, driverNoteModels);
		}
		return this;
	}

	/**
	 * A later non-null call replaces the stored settings model, but view-field rules are appended,
	 * so two calls leave both sets of rules.
	 */
	public UpdateBuilder addSettings(Settings settings) {
		if (settings != null) {
			mSettingsModel = new SettingsModel(
					settings.getDriverName(),
					settings.getRouteCode(),
					settings.getRouteDescription(),
					settings.getRteId(),
					settings.getRteSourceId(),
					settings.getSiteDescription(),
					settings.getSiteAddress(),
					settings.getAdminPassword(),
					settings.getInventoryMethod() ? 1 : 0,
					settings.getInventoryRequired(),
					settings.getViewOutOfService(),
					settings.getAllowCellData(),
					settings.getRefreshRate(),
					settings.getRefreshRateMin(),
					settings.getRefreshRateMax(),
					settings.getNextDaysLimit(),
					settings.isAllowDexFromFile(),
					settings.getScanField(),
					settings.isAlphaInBagNum(),
					settings.getDexSetPrice(),
					settings.isIncludeSaturday(),
					settings.isIncludeSunday(),
					Optional.fromNullable(settings.getDeviceHhId()),
					settings.isEnableLocationData(),
					settings.isForceMeterRead(),
					settings.isAllowEditPar(),
					settings.isAllowEditPrice(),
					settings.isAllowEditDexId(),
					settings.isAllowEditProduct(),
					settings.getUploadDelay(),
					settings.isCalculateAdded(),
					settings.isScanIncludeChecksum(),
					settings.isAutoUpload(),
					settings.getNakListId102(),
					settings.getNakListId103(),
					settings.isDexDebugEnabled());
			// Each ViewField first becomes a Rule, whose rule type and sort type are parsed from
			// strings by DbUtils. The Rule then supplies the filter, sort and view-option flags,
			// and its types are turned back into a string and an int for FieldSettingModel.
			if (settings.getViewFields() != null) {
				Iterable<FieldSettingModel> rules = FluentIterable.from(settings.getViewFields())
						.transform(new Function<ViewField, Rule>() {
							@Override
							public @NonNull Rule apply(ViewField input) {
								return new Rule(DbUtils.parseRuleType(input.getFieldName()), input.getSortSequence(), DbUtils.parseSortType(input.getSortType()), Optional.fromNullable(input.getFilterText()), input.isEnabled());
							}
						})
						.transform(new Function<Rule, FieldSettingModel>() {
							@Override
							public @NonNull FieldSettingModel apply(Rule rule) {
								return new FieldSettingModel(DbUtils.toString(rule.getRuleType()), rule.isFilter(), rule.isSort(), rule.isViewOption(), rule.isEnabled(), rule.getFilterText(), rule.getSequence(), DbUtils.toInt(rule.getSortType()));
							}
						});
				Iterables.addAll(mRules, rules);
			}

		}
		return this;
	}

	/**
	 * Writes products with barcodes, then families, visits with items and meters, settings with
	 * rules, notes, and finally machine matches.
	 */
	public void insert(SQLiteDatabase db) {
		insertProducts(db);
		insertProductFamilies(db);
		insertVendVisits(db);
		insertSettings(db);
		insertNotes(db);
		insertMasterParser(db);
	}

	private void insertNotes(SQLiteDatabase db) {
		for (GetDataDriverNoteModel model : mDriverNoteModels) {
			db.insert("get_data_notes", null, model.toContentValues());
		}
	}

	/**
	 * The settings model is not stored as one row; each ContentValues entry becomes its own
	 * key/value row in get_data_settings, with the value converted to a string.
	 */
	private void insertSettings(SQLiteDatabase db) {
		if (mSettingsModel != null) {
			ContentValues contentValues = mSettingsModel.toContentValues();
			Set<Map.Entry<String, Object>> valueSet = contentValues.valueSet();
			for (Map.Entry<String, Object> value : valueSet) {
				DbUtils.insertKeyValueTable(db, "get_data_settings", "key", "value", value.getKey(), StringUtils.toString(value.getValue()));
			}
			// Rules are written only inside this branch, so they reach the database only when a
			// settings model exists.
			insertRules(db);
		}
	}

	private void insertRules(SQLiteDatabase db) {
		for (FieldSettingModel model : mRules) {
			db.insert("get_data_field_settings", null, model.toContentValues());
		}
	}

	/**
	 * Product rows are written before barcode rows; each barcode row carries product id and source
	 * id values rather than an insert row id.
	 */
	private void insertProducts(SQLiteDatabase db) {
		for (ProductModel model : mProductModels) {
			db.insert("get_data_products", null, model.toContentValues());
		}
		for (BarcodeModel model : mBarcodeModels) {
			db.insert("get_data_barcodes", null, model.toContentValues());
		}
	}

	private void insertProductFamilies(SQLiteDatabase db) {
		for (ProductFamilyModel model : mProductFamilyModels) {
			db.insert("get_data_product_families", null, model.toContentValues());
		}
	}

	private void insertVendVisits(SQLiteDatabase db) {
		for (TempVendVisit model : mVendVisitModels) {
			// db.insert returns the new row id (or -1 if the insert fails), and that value becomes
			// the parent key of every item and meter of this visit.
			long vvsId = db.insert("get_data_vend_visits", null, model.getVendVisit().toContentValues());
			for (VvsItem item : model.getVvsItems()) {
				// VvsItem is converted to a model only here, because vvsId does not exist until
				// the visit row is written. The BigDecimal slot stays absent, and inventory,
				// added, removed, spoiled, par, capacity and price must be non-null for
				// Optional.of.
				db.insert("get_data_vvs_items", null, new VvsItemModel(Optional.of(item.getInv()),
						Optional.of(item.getAdded()),
						Optional.of(item.getRemoved()),
						Optional.of(item.getSpoiled()),
						item.getRow(),
						item.getColumn(),
						Optional.of(item.getPar()),
						Optional.of(item.getCapacity()),
						Optional.fromNullable(item.getDexId()),
						Optional.fromNullable(item.getDexCumulative()),
						Optional.of(item.getPrice()),
						Optional.<BigDecimal>absent(),
						item.getProId(),
						item.getProSourceId(),
						vvsId,
						item.isInvFromDex(),
						item.isTemporaryReplacement()
				).toContentValues());
			}
			// Meters carry vvsId too, by which the result maps them to their visit.
			for (MeterModel meter : model.getMeterModels()) {
				db.insert("get_data_meters", null, new MeterModel(meter.getName(), meter.getValue(), meter.getTest(),
						meter.getPosId(), meter.getPosSourceId(), Optional.of(vvsId)).toContentValues());
			}
		}
	}

	/**
	 * Writes one get_data_machine_match row per match, then one get_data_machine_fields row for
	 * each FieldName key, each keyed by the match's returned row id.
	 */
	private void insertMasterParser(SQLiteDatabase db) {
		for (TempMachineMatch match : mMachineMatch) {
			long matchId = db.insert("get_data_machine_match", null, match.getMachineMatch().toContentValues());
			Map<FieldName, MachineField> map = match.getMachineFields();
			for (FieldName fieldName : map.keySet()) {
				MachineField machineField = map.get(fieldName);
				String lineName = machineField == null ? null : machineField.getFieldName();
				Integer integer = machineField == null ? null : machineField.getFieldNumber();
				db.insert("get_data_machine_fields", null,
						new MachineFieldModel(fieldName, Optional.fromNullable(lineName), Optional.fromNullable(integer), matchId).toContentValues());
			}
		}
	}

	/**
	 * The match model gets the placeholder id 0L because its real id comes only from the insert in
	 * insertMasterParser. Each match maps seven FieldName keys to their MachineField values.
	 */
	public UpdateBuilder addMasterParser(MasterParser masterParser) {
		if (masterParser != null) {
			for (MachineMatch match : masterParser.getMachineMatches()) {
				mMachineMatch.add(new TempMachineMatch(
						new MachineMatchModel(0L, match.getMachineId().getFieldName(), match.getMachineId().getFieldNumber(), match.getMachineName(), match.getMachineIdString()),
						new ImmutableMap.Builder<FieldName, MachineField>()
								.put(FieldName.COLUMN, match.getColumn())
								.put(FieldName.CUM_VENDS, match.getCumVends())
								.put(FieldName.BILLS_TO_STACKER, match.getBillsToStacker())
								.put(FieldName.PRICE, match.getPrice())
								.put(FieldName.TUBE_CASH, match.getTubeCash())
								.put(FieldName.VEND_COUNT, match.getVendCount())
								.put(FieldName.VENDED_CASH, match.getVendedCash())
								.build())
				);
			}
		}
		return this;
	}

	/**
	 * Holds a visit until insertVendVisits can give its items and meters the row id of the
	 * inserted visit.
	 */
	private static class TempVendVisit {
		private final GetDataVendVisitModel mVendVisit;
		private final Iterable<VvsItem> mVvsItems;
		private final Iterable<MeterModel> mMeterModels;

		private TempVendVisit(final GetDataVendVisitModel vendVisit, Iterable<VvsItem> vvsItems, Iterable<MeterModel> meterModels) {
			mVendVisit = vendVisit;
			mVvsItems = vvsItems;
			mMeterModels = meterModels;
		}

		private static TempVendVisit of(final GetDataVendVisitModel vendVisit, Iterable<VvsItem> vvsItems, Iterable<MeterModel> meterModels) {
			return new TempVendVisit(vendVisit, vvsItems, meterModels);
		}

		public GetDataVendVisitModel getVendVisit() {
			return mVendVisit;
		}

		public Iterable<VvsItem> getVvsItems() {
			return mVvsItems;
		}

		public Iterable<MeterModel> getMeterModels() {
			return mMeterModels;
		}
	}

	/**
	 * Pairs an unsaved match row with its field map until insertMasterParser has the match row id.
	 */
	private static class TempMachineMatch {
		private final MachineMatchModel mMachineMatch;
		private final Map<FieldName, MachineField> mMachineFields;

		private TempMachineMatch(MachineMatchModel machineMatch, Map<FieldName, MachineField> machineFields) {
			mMachineMatch = machineMatch;
			mMachineFields = machineFields;
		}

		public MachineMatchModel getMachineMatch() {
			return mMachineMatch;
		}

		public Map<FieldName, MachineField> getMachineFields() {
			return mMachineFields;
		}
	}
}
