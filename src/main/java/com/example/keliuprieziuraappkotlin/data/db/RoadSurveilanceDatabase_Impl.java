/*
 * Builds and opens the app's SQLite database through Room and hands out the DAOs. createOpenHelper
 * supplies the version 1 schema and wires Room's lifecycle callbacks. On open it keeps the
 * database so the invalidation tracker can watch the tables in TABLES; the same list also drives
 * dropAllTables and clearAllTables. Each DAO getter creates its object lazily, once, and all DAOs
 * share this instance, so their transactions and LiveData notifications run through the same open
 * helper.
 */
package com.example.keliuprieziuraappkotlin.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Room's implementation of RoadSurveilanceDatabase, written in the form Room generates (no
 * annotation processor runs in this build). The tables are those the *_Impl DAOs read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoadSurveilanceDatabase_Impl extends RoadSurveilanceDatabase {
  // One list of table names for dropAllTables, clearAllTables and the invalidation tracker; a
  // table left out of it is neither cleared nor observed.
  private static final String[] TABLES = {"offline_data", "authentication", "checkpoints", "task",
      "job_type", "mastery", "warehouse", "material"};

  // Stored in room_master_table when the tables are created and compared on each open; Room
  // refuses to open a database whose stored value differs.
  private static final String IDENTITY_HASH = "road-surveilance-1";

  // volatile, so that a DAO built under the lock in the getters below is seen fully constructed by
  // other threads.
  private volatile OfflineDataDao _offlineDataDao;

  private volatile AuthDao _authDao;

  private volatile CheckpointDao _checkpointDao;

  private volatile TaskListDao _taskListDao;

  private volatile JobTypeDao _jobTypeDao;

  private volatile MaterialDao _materialDao;

  private volatile WarehouseDao _warehouseDao;

  private volatile MasteryDao _masteryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT means ids of deleted offline_data rows are never handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_data` (`offlineDataId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tabNr` INTEGER NOT NULL, `methodType` TEXT, `dateCreated` TEXT, `uuid` TEXT, `taskId` INTEGER, `jobMode` TEXT, `roadLaneCount` INTEGER, `dosageNorm` INTEGER, `isRoadSideInclude` INTEGER, `isSolutionUsed` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `authentication` (`localId` INTEGER PRIMARY KEY NOT NULL, `apiToken` TEXT NOT NULL, `licensePlate` TEXT NOT NULL, `supportsWinterAutoMode` INTEGER NOT NULL, `tabNumber` INTEGER NOT NULL, `fullName` TEXT NOT NULL, `masteryID` INTEGER NOT NULL)");
        // Checkpoints are keyed by their uuid text rather than by a number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `checkpoints` (`uuid` TEXT PRIMARY KEY NOT NULL, `tabNr` INTEGER NOT NULL, `startedAt` TEXT, `stoppedAt` TEXT, `taskId` INTEGER, `jobMode` TEXT, `roadLaneCount` INTEGER, `dosageNorm` INTEGER, `isRoadSideIncluded` INTEGER, `isSolutionUsed` INTEGER)");
        // The nullable task columns here match the null branches in TaskListDao_Impl.bindTask.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`id` INTEGER PRIMARY KEY NOT NULL, `status` TEXT NOT NULL, `warehouseId` INTEGER NOT NULL, `jobTypeId` INTEGER NOT NULL, `materialKey` TEXT, `materialAmount` REAL, `materialNorm` REAL, `useSolvent` INTEGER NOT NULL, `startDateTime` TEXT NOT NULL, `note` TEXT, `roadSections` TEXT, `availableJobModes` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `job_type` (`id` INTEGER PRIMARY KEY NOT NULL, `title` TEXT NOT NULL, `mode` TEXT NOT NULL, `useDosageNorm` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mastery` (`id` INTEGER PRIMARY KEY NOT NULL, `title` TEXT NOT NULL)");
        // One row per (warehouse, mastery) pair, since the classifiers list warehouses per mastery.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `warehouse` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `masteryID` INTEGER NOT NULL, PRIMARY KEY(`id`, `masteryID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `material` (`id` INTEGER PRIMARY KEY NOT NULL, `key` TEXT NOT NULL, `title` TEXT NOT NULL, `dosageStepSize` INTEGER NOT NULL, `dosageMin` INTEGER NOT NULL, `dosageMax` INTEGER NOT NULL)");
        // Records the identity value so that later opens can compare against it.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Destructive path: every listed table is dropped, and then the registered callbacks are
        // told.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // Guards against there being no registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeping the open database and starting the invalidation tracker here is what lets the
        // LiveData from AuthDao_Impl.getAuth see writes.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Version 1 has no migrations, so the tables are always the ones created above.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the builder configuration; in Room a null name means an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread; the deletes run on the writable database inside one transaction.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes rows but keeps the tables, unlike dropAllTables.
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public OfflineDataDao offlineDataDao() {
    // Double-checked: the lock is taken only while the DAO is still null, so each getter builds
    // its DAO once and later calls skip synchronization.
    if (_offlineDataDao == null) {
      synchronized (this) {
        if (_offlineDataDao == null) {
          _offlineDataDao = new OfflineDataDao_Impl(this);
        }
      }
    }
    return _offlineDataDao;
  }

  @Override
  public AuthDao authDao() {
    if (_authDao == null) {
      synchronized (this) {
        if (_authDao == null) {
          _authDao = new AuthDao_Impl(this);
        }
      }
    }
    return _authDao;
  }

  @Override
  public CheckpointDao checkpointDao() {
    if (_checkpointDao == null) {
      synchronized (this) {
        if (_checkpointDao == null) {
          _checkpointDao = new CheckpointDao_Impl(this);
        }
      }
    }
    return _checkpointDao;
  }

  @Override
  public TaskListDao taskListDao() {
    if (_taskListDao == null) {
      synchronized (this) {
        if (_taskListDao == null) {
          _taskListDao = new TaskListDao_Impl(this);
        }
      }
    }
    return _taskListDao;
  }

  @Override
  public JobTypeDao jobTypeDao() {
    if (_jobTypeDao == null) {
      synchronized (this) {
        if (_jobTypeDao == null) {
          _jobTypeDao = new JobTypeDao_Impl(this);
        }
      }
    }
    return _jobTypeDao;
  }

  @Override
  public MaterialDao materialDao() {
    if (_materialDao == null) {
      synchronized (this) {
        if (_materialDao == null) {
          _materialDao = new MaterialDao_Impl(this);
        }
      }
    }
    return _materialDao;
  }

  @Override
  public WarehouseDao warehouseDao() {
    if (_warehouseDao == null) {
      synchronized (this) {
        if (_warehouseDao == null) {
          _warehouseDao = new WarehouseDao_Impl(this);
        }
      }
    }
    return _warehouseDao;
  }

  @Override
  public MasteryDao masteryDao() {
    if (_masteryDao == null) {
      synchronized (this) {
        if (_masteryDao == null) {
          _masteryDao = new MasteryDao_Impl(this);
        }
      }
    }
    return _masteryDao;
  }
}
