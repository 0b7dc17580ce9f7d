/*
 * Maps SearchInfoTable model objects to and from the SQLite table `SearchInfoTable` as a DBFlow
 * ModelAdapter. The static Property objects name each column for building queries. The binding
 * methods copy model fields into ContentValues or statement slots in the same column order as the
 * SQL strings at the end, and loadFromCursor does the reverse. The id column is AUTOINCREMENT: the
 * insert paths leave it out so SQLite assigns it, and existence checks, updates and deletes all
 * key on id.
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

public final class SearchInfoTable_Table extends ModelAdapter<SearchInfoTable> {
  /**
   * Primary-key column; getPrimaryConditionClause builds its id equality test from this property.
   */
  public static final Property<Integer> id = new Property<Integer>(SearchInfoTable.class, "id");

  public static final Property<String> title = new Property<String>(SearchInfoTable.class, "title");

  public static final Property<String> content = new Property<String>(SearchInfoTable.class, "content");

  public static final Property<Double> latitude = new Property<Double>(SearchInfoTable.class, "latitude");

  public static final Property<Double> longitude = new Property<Double>(SearchInfoTable.class, "longitude");

  public static final Property<String> city = new Property<String>(SearchInfoTable.class, "city");

  /**
   * Order is id, title, content, latitude, longitude, city, which is the same column order used by
   * getCompiledStatementQuery and getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,title,content,latitude,longitude,city};

  public SearchInfoTable_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SearchInfoTable> getModelClass() {
    return SearchInfoTable.class;
  }

  @Override
  public final SearchInfoTable newInstance() {
    return new SearchInfoTable();
  }

  @Override
  public final Property getProperty(String name) {
    // The cases compare against backtick-quoted names, so the name is normalised first and "title"
    // and "`title`" both reach the same case; any other name throws IllegalArgumentException.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`title`": {
        return title;
      }
      case "`content`": {
        return content;
      }
      case "`latitude`": {
        return latitude;
      }
      case "`longitude`": {
        return longitude;
      }
      case "`city`": {
        return city;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(SearchInfoTable model, Number id) {
    // Hook for storing a database-assigned key on the model; the Number is narrowed with intValue
    // to match the Integer id column.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(SearchInfoTable model) {
    return model.getId();
  }

  @Override
  public final ModelSaver<SearchInfoTable> createSingleModelSaver() {
    return new AutoIncrementModelSaver<SearchInfoTable>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SearchInfoTable model) {
    // The id is left out so the database assigns it; these five keys match the columns of
    // getInsertStatementQuery.
    values.put("`title`", model.getTitle());
    values.put("`content`", model.getContent());
    values.put("`latitude`", model.getLatitude());
    values.put("`longitude`", model.getLongitude());
    values.put("`city`", model.getCity());
  }

  @Override
  public final void bindToContentValues(ContentValues values, SearchInfoTable model) {
    // Writes id first, then reuses the insert bindings, so all six columns are set.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SearchInfoTable model,
      int start) {
    // Slots are offset by start: with start 0, title fills slot 1 of getInsertStatementQuery; with
    // start 1 (from bindToStatement), title fills slot 2, after id. Null strings become SQL NULL,
    // while the coordinates always bind as doubles.
    statement.bindStringOrNull(1 + start, model.getTitle());
    statement.bindStringOrNull(2 + start, model.getContent());
    statement.bindDouble(3 + start, model.getLatitude());
    statement.bindDouble(4 + start, model.getLongitude());
    statement.bindStringOrNull(5 + start, model.getCity());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SearchInfoTable model) {
    // id takes slot 1 of getCompiledStatementQuery, and the insert bindings shift by one to fill
    // slots 2 to 6.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SearchInfoTable model) {
    // Seven slots: 1 to 6 feed the SET list and 7 feeds WHERE `id`=?. Both carry the same id, so
    // the row keeps its key.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getTitle());
    statement.bindStringOrNull(3, model.getContent());
    statement.bindDouble(4, model.getLatitude());
    statement.bindDouble(5, model.getLongitude());
    statement.bindStringOrNull(6, model.getCity());
    statement.bindLong(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SearchInfoTable model) {
    // The single slot matches DELETE ... WHERE `id`=?.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SearchInfoTable model) {
    // Columns are read by name, so the cursor's column order does not matter.
    model.setId(cursor.getIntOrDefault("id"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setLatitude(cursor.getDoubleOrDefault("latitude"));
    model.setLongitude(cursor.getDoubleOrDefault("longitude"));
    model.setCity(cursor.getStringOrDefault("city"));
  }

  @Override
  public final boolean exists(SearchInfoTable model, DatabaseWrapper wrapper) {
    // An id of 0 or below counts as not saved and skips the query; otherwise it counts rows
    // matching the id clause.
    return model.getId() > 0
    && SQLite.selectCountOf()
    .from(SearchInfoTable.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SearchInfoTable model) {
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
    // Six slots including id, filled by bindToStatement.
    return "INSERT INTO `SearchInfoTable`(`id`,`title`,`content`,`latitude`,`longitude`,`city`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes running this again on an existing database harmless.
    return "CREATE TABLE IF NOT EXISTS `SearchInfoTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `content` TEXT, `latitude` REAL, `longitude` REAL, `city` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SearchInfoTable` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Five slots without id, filled by bindToInsertStatement with start 0.
    return "INSERT INTO `SearchInfoTable`(`title`,`content`,`latitude`,`longitude`,`city`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`SearchInfoTable`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SearchInfoTable` SET `id`=?,`title`=?,`content`=?,`latitude`=?,`longitude`=?,`city`=? WHERE `id`=?";
  }
}
