/*
 * Maps CarTypeTable objects to the SQLite table `CarTypeTable` for DBFlow. It supplies the
 * creation SQL and the insert, update and delete statements, binds model fields to their
 * placeholders, and reads rows back from a cursor. The id column auto-increments, so the plain
 * insert path leaves it out and updateAutoIncrement writes the generated key back into the model.
 * The compiled, update and delete paths bind id explicitly. The placeholder positions in each bind
 * method must match the column order in the matching query string.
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

public final class CarTypeTable_Table extends ModelAdapter<CarTypeTable> {
  public static final Property<Integer> id = new Property<Integer>(CarTypeTable.class, "id");

  public static final Property<Integer> carTypeId = new Property<Integer>(CarTypeTable.class, "carTypeId");

  public static final Property<Integer> areaId = new Property<Integer>(CarTypeTable.class, "areaId");

  public static final Property<String> name = new Property<String>(CarTypeTable.class, "name");

  public static final Property<Integer> carTypeCompanyId = new Property<Integer>(CarTypeTable.class, "carTypeCompanyId");

  public static final Property<String> carTypeCompanyName = new Property<String>(CarTypeTable.class, "carTypeCompanyName");

  public static final Property<String> picture = new Property<String>(CarTypeTable.class, "picture");

  /**
   * Lists the columns in the same order as the CREATE TABLE statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,carTypeId,areaId,name,carTypeCompanyId,carTypeCompanyName,picture};

  public CarTypeTable_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CarTypeTable> getModelClass() {
    return CarTypeTable.class;
  }

  @Override
  public final CarTypeTable newInstance() {
    return new CarTypeTable();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so "areaId" becomes "`areaId`" and matches its
    // case below. Any unknown name falls through to the exception.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`carTypeId`": {
        return carTypeId;
      }
      case "`areaId`": {
        return areaId;
      }
      case "`name`": {
        // This case is qualified because the parameter called name shadows the static column
        // field.
        return CarTypeTable_Table.name;
      }
      case "`carTypeCompanyId`": {
        return carTypeCompanyId;
      }
      case "`carTypeCompanyName`": {
        return carTypeCompanyName;
      }
      case "`picture`": {
        return picture;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(CarTypeTable model, Number id) {
    // Receives the key SQLite generated for a new row and narrows it to int before storing it on
    // the model.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(CarTypeTable model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS means running this again on an existing database does not change or fail on
    // the table.
    return "CREATE TABLE IF NOT EXISTS `CarTypeTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `carTypeId` INTEGER, `areaId` INTEGER, `name` TEXT, `carTypeCompanyId` INTEGER, `carTypeCompanyName` TEXT, `picture` TEXT)";
  }

  @Override
  public final String getTableName() {
    return "`CarTypeTable`";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CarTypeTable model) {
    // The OrDefault readers return the FlowCursor default, instead of throwing, when a column is
    // absent or NULL.
    model.setId(cursor.getIntOrDefault("id"));
    model.setCarTypeId(cursor.getIntOrDefault("carTypeId"));
    model.setAreaId(cursor.getIntOrDefault("areaId"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setCarTypeCompanyId(cursor.getIntOrDefault("carTypeCompanyId"));
    model.setCarTypeCompanyName(cursor.getStringOrDefault("carTypeCompanyName"));
    model.setPicture(cursor.getStringOrDefault("picture"));
  }

  @Override
  public final boolean exists(CarTypeTable model, DatabaseWrapper wrapper) {
    // A model whose id is 0 or negative counts as not saved and returns false without a query.
    // Only a positive id triggers a count query by primary key.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(CarTypeTable.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CarTypeTable model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CarTypeTable model,
      int start) {
    // Binding starts at start + 1 and skips id, because the insert query lets SQLite assign it.
    // With start 0, carTypeId lands on placeholder 1 and picture on 6, matching the six
    // placeholders of getInsertStatementQuery.
    statement.bindLong(1 + start, model.getCarTypeId());
    statement.bindLong(2 + start, model.getAreaId());
    // bindStringOrNull binds SQL NULL when the model string is null, instead of failing.
    statement.bindStringOrNull(3 + start, model.getName());
    statement.bindLong(4 + start, model.getCarTypeCompanyId());
    statement.bindStringOrNull(5 + start, model.getCarTypeCompanyName());
    statement.bindStringOrNull(6 + start, model.getPicture());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CarTypeTable model) {
    // Leaves out id for the same reason as the insert statement, so a new row gets a generated
    // key.
    values.put("`carTypeId`", model.getCarTypeId());
    values.put("`areaId`", model.getAreaId());
    values.put("`name`", model.getName());
    values.put("`carTypeCompanyId`", model.getCarTypeCompanyId());
    values.put("`carTypeCompanyName`", model.getCarTypeCompanyName());
    values.put("`picture`", model.getPicture());
  }

  @Override
  public final void bindToContentValues(ContentValues values, CarTypeTable model) {
    // id is put first, then the shared insert values follow, giving the full set of seven columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CarTypeTable model) {
    // id takes placeholder 1, then the insert binder runs with start 1. carTypeId lands on 2 and
    // picture on 7, matching the seven placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CarTypeTable model) {
    // Placeholders 1 to 7 fill the SET list in column order, and placeholder 8 is the WHERE id.
    // The id is therefore bound twice and the row keeps its key.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getCarTypeId());
    statement.bindLong(3, model.getAreaId());
    statement.bindStringOrNull(4, model.getName());
    statement.bindLong(5, model.getCarTypeCompanyId());
    statement.bindStringOrNull(6, model.getCarTypeCompanyName());
    statement.bindStringOrNull(7, model.getPicture());
    statement.bindLong(8, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CarTypeTable model) {
    // Fills the single WHERE id placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CarTypeTable`(`carTypeId`,`areaId`,`name`,`carTypeCompanyId`,`carTypeCompanyName`,`picture`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CarTypeTable`(`id`,`carTypeId`,`areaId`,`name`,`carTypeCompanyId`,`carTypeCompanyName`,`picture`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CarTypeTable` SET `id`=?,`carTypeId`=?,`areaId`=?,`name`=?,`carTypeCompanyId`=?,`carTypeCompanyName`=?,`picture`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CarTypeTable` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<CarTypeTable> createSingleModelSaver() {
    // Uses the auto-increment saver, so saving a model can go through the id-less insert and then
    // receive its generated id via updateAutoIncrement.
    return new AutoIncrementModelSaver<CarTypeTable>();
  }
}
