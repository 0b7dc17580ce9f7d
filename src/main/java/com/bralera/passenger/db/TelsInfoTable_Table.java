/*
 * Maps TelsInfoTable model objects to and from the SQLite table `TelsInfoTable` as a DBFlow
 * ModelAdapter. Static Property objects name the five columns for query building. The bind methods
 * write model fields into ContentValues or numbered statement slots in the same order as the SQL
 * strings at the end, and loadFromCursor copies columns back into a model. The id is an
 * AUTOINCREMENT key: inserts omit it so SQLite assigns one, while exists, update and delete all
 * select the row by id.
 */
package com.bralera.passenger.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class TelsInfoTable_Table extends ModelAdapter<TelsInfoTable> {
  /**
   * Primary-key column, used by getPrimaryConditionClause for the id equality test.
   */
  public static final Property<Integer> id = new Property<Integer>(TelsInfoTable.class, "id");

  public static final Property<Integer> companyId = new Property<Integer>(TelsInfoTable.class, "companyId");

  public static final Property<String> city = new Property<String>(TelsInfoTable.class, "city");

  public static final Property<Integer> isMain = new Property<Integer>(TelsInfoTable.class, "isMain");

  public static final Property<String> tel = new Property<String>(TelsInfoTable.class, "tel");

  /**
   * Order is id, companyId, city, isMain, tel, the same order as getCompiledStatementQuery and
   * getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,companyId,city,isMain,tel};

  public TelsInfoTable_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TelsInfoTable> getModelClass() {
    return TelsInfoTable.class;
  }

  @Override
  public final TelsInfoTable newInstance() {
    return new TelsInfoTable();
  }

  @Override
  public final Property getProperty(String name) {
    // The cases hold backtick-quoted names, so the input is quoted first; any name other than the
    // five columns throws IllegalArgumentException.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`companyId`": {
        return companyId;
      }
      case "`city`": {
        return city;
      }
      case "`isMain`": {
        return isMain;
      }
      case "`tel`": {
        return tel;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(TelsInfoTable model, Number id) {
    // Stores a database-assigned key on the model, narrowed to int to match the Integer id column.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(TelsInfoTable model) {
    return model.getId();
  }

  @Override
  public final ModelSaver<TelsInfoTable> createSingleModelSaver() {
    return new AutoIncrementModelSaver<TelsInfoTable>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TelsInfoTable model) {
    // No id here, so the database assigns it; these four keys match getInsertStatementQuery.
    values.put("`companyId`", model.getCompanyId());
    values.put("`city`", model.getCity());
    values.put("`isMain`", model.getIsMain());
    values.put("`tel`", model.getTel());
  }

  @Override
  public final void bindToContentValues(ContentValues values, TelsInfoTable model) {
    // Puts id, then the four insert values, covering all five columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TelsInfoTable model,
      int start) {
    // Slots shift by start: with start 0, companyId fills slot 1 of getInsertStatementQuery; with
    // start 1, it fills slot 2 after id. companyId and isMain bind as integers, and null city or
    // tel becomes SQL NULL.
    statement.bindLong(1 + start, model.getCompanyId());
    statement.bindStringOrNull(2 + start, model.getCity());
    statement.bindLong(3 + start, model.getIsMain());
    statement.bindStringOrNull(4 + start, model.getTel());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TelsInfoTable model) {
    // id fills slot 1 of getCompiledStatementQuery, and the remaining four fields land in slots 2
    // to 5.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TelsInfoTable model) {
    // Six slots: 1 to 5 for the SET list and 6 for WHERE `id`=?. The same id goes in both, so the
    // row's key is unchanged.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getCompanyId());
    statement.bindStringOrNull(3, model.getCity());
    statement.bindLong(4, model.getIsMain());
    statement.bindStringOrNull(5, model.getTel());
    statement.bindLong(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TelsInfoTable model) {
    // One slot, matching DELETE ... WHERE `id`=?.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TelsInfoTable model) {
    // Reads by column name, so any column order in the cursor works.
    model.setId(cursor.getIntOrDefault("id"));
    model.setCompanyId(cursor.getIntOrDefault("companyId"));
    model.setCity(cursor.getStringOrDefault("city"));
    model.setIsMain(cursor.getIntOrDefault("isMain"));
    model.setTel(cursor.getStringOrDefault("tel"));
  }

  @Override
  public final boolean exists(TelsInfoTable model, DatabaseWrapper wrapper) {
    // A non-positive id is treated as never saved without touching the database; otherwise the row
    // count for that id decides.
    return model.getId() > 0
    && SQLite.selectCountOf()
    .from(TelsInfoTable.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TelsInfoTable model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Five slots including id, bound by bindToStatement.
    return "INSERT INTO `TelsInfoTable`(`id`,`companyId`,`city`,`isMain`,`tel`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table.
    return "CREATE TABLE IF NOT EXISTS `TelsInfoTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `companyId` INTEGER, `city` TEXT, `isMain` INTEGER, `tel` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TelsInfoTable` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Four slots without id, bound by bindToInsertStatement with start 0.
    return "INSERT INTO `TelsInfoTable`(`companyId`,`city`,`isMain`,`tel`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`TelsInfoTable`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The id appears twice, as the SET value and the WHERE key, matching bindToUpdateStatement's
    // slots 1 and 6.
    return "UPDATE `TelsInfoTable` SET `id`=?,`companyId`=?,`city`=?,`isMain`=?,`tel`=? WHERE `id`=?";
  }
}
