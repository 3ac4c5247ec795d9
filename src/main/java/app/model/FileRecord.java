package app.model;

import app.dao.DaoSession;
import app.support.data.query.QueryOutline;
import com.zenrotor.osm.db.FileCmdDao;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.db.UnusualInfoDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * File row with three lazily loaded lists, all keyed by recordId through different join columns.
 */
public class FileRecord {
        public String recordId;
        public String name;
        public String path;
        public String type;
        public String size;
        public String hash;
        public String createdAt;
        public String updatedAt;
        public String owner;
        public String group;
        public String mode;
        public String format;
        public String version;
        public String checksum;
        public String source;
        public String target;
        public String label;
        public String note;
        public String category;
        public String tag;
        public String description;
        public String status;
        public String region;
        public String zone;
        public String level;
        public String mark;
        public String encoding;
        public String locale;
        public String timezone;
        public String author;
        public String editor;
        public String revision;
        public String branch;
        public String origin;
        public String destination;
        public String prefix;
        public String suffix;
        public String extension;
        public String mimeType;
        public String header;
        public String footer;
        public String comment;
        public String reference;
        public String marker;

        /**
         * Each list stays null until its getter runs. A list set here is returned as is, with no
         * query.
         */
        public List<FileCmd> fileCmds;

        public List<FilePath> filePaths;

        public List<UnusualInfo> unusualInfos;

        // 带参数的构造函数
        public FileRecord(String recordId, String name, String path, String type, String size,
                          String hash, String createdAt, String updatedAt, String owner,
                          String group, String mode, String format, String version,
                          String checksum, String source, String target, String label,
                          String note, String category, String tag, String description,
                          String status, String region, String zone, String level,
                          String mark, String encoding, String locale, String timezone,
                          String author, String editor, String revision, String branch,
                          String origin, String destination, String prefix, String suffix,
                          String extension, String mimeType, String header, String footer,
                          String comment, String reference, String marker) {
            // All 44 arguments are Strings, so only position ties each one to its field. Keep the
            // order in step with the declarations.
            this.recordId = recordId;
            this.name = name;
            this.path = path;
            this.type = type;
            this.size = size;
            this.hash = hash;
            this.createdAt = createdAt;
            this.updatedAt = updatedAt;
            this.owner = owner;
            this.group = group;
            this.mode = mode;
            this.format = format;
            this.version = version;
            this.checksum = checksum;
            this.source = source;
            this.target = target;
            this.label = label;
            this.note = note;
            this.category = category;
            this.tag = tag;
            this.description = description;
            this.status = status;
            this.region = region;
            this.zone = zone;
            this.level = level;
            this.mark = mark;
            this.encoding = encoding;
            this.locale = locale;
            this.timezone = timezone;
            this.author = author;
            this.editor = editor;
            this.revision = revision;
            this.branch = branch;
            this.origin = origin;
            this.destination = destination;
            this.prefix = prefix;
            this.suffix = suffix;
            this.extension = extension;
            this.mimeType = mimeType;
            this.header = header;
            this.footer = footer;
            this.comment = comment;
            this.reference = reference;
            this.marker = marker;
        }

        // 空构造函数
        public FileRecord() {
        }

        /**
         * To-many relationship, resolved on first access.
         */
        public List<FileCmd> getFileCmds() {
            // Null means not loaded. A detached record throws only if this list was never loaded.
            if (fileCmds == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                FileCmdDao targetDao = daoSession.fileCmdDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.fileRecordFileCmdsQuery == null) {
                        QueryBuilder<FileCmd> queryBuilder = new QueryBuilder<>(targetDao);
                        // The null is a placeholder filled by recordId as parameter 0 at load
                        // time. RefId is the join column.
                        queryBuilder.where(FileCmdDao.Properties.RefId.eq(null));
                        targetDao.fileRecordFileCmdsQuery = queryBuilder.build();
                    }
                }
                // The query runs outside the entity lock. If two threads race, the first
                // assignment wins and the other result is dropped.
                List<FileCmd> fileCmdsNew = QueryOutline.listWithParameter(targetDao.fileRecordFileCmdsQuery, 0, recordId);
                synchronized (this) {
                    if (fileCmds == null) {
                        fileCmds = fileCmdsNew;
                    }
                }
            }
            return fileCmds;
        }

        /**
         * To-many relationship, resolved on first access.
         */
        public List<FilePath> getFilePaths() {
            if (filePaths == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                FilePathDao targetDao = daoSession.filePathDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    // The built query is stored on the DAO, so every FileRecord shares it. The
                    // lock guards its one-time creation.
                    if (targetDao.fileRecordFilePathsQuery == null) {
                        QueryBuilder<FilePath> queryBuilder = new QueryBuilder<>(targetDao);
                        // This relation joins on ProblemId4Repair, not ProblemId. The same
                        // recordId is bound as parameter 0.
                        queryBuilder.where(FilePathDao.Properties.ProblemId4Repair.eq(null));
                        targetDao.fileRecordFilePathsQuery = queryBuilder.build();
                    }
                }
                List<FilePath> filePathsNew = QueryOutline.listWithParameter(targetDao.fileRecordFilePathsQuery, 0,
                        recordId);
                synchronized (this) {
                    if (filePaths == null) {
                        filePaths = filePathsNew;
                    }
                }
            }
            return filePaths;
        }

        /**
         * To-many relationship, resolved on first access.
         */
        public List<UnusualInfo> getUnusualInfos() {
            // Same lazy pattern, joined on the ProblemId column of UnusualInfoDao.
            if (unusualInfos == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                UnusualInfoDao targetDao = daoSession.unusualInfoDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.fileRecordUnusualInfosQuery == null) {
                        QueryBuilder<UnusualInfo> queryBuilder = new QueryBuilder<>(targetDao);
                        queryBuilder.where(UnusualInfoDao.Properties.ProblemId.eq(null));
                        targetDao.fileRecordUnusualInfosQuery = queryBuilder.build();
                    }
                }
                List<UnusualInfo> unusualInfosNew = QueryOutline.listWithParameter(targetDao.fileRecordUnusualInfosQuery, 0,
                        recordId);
                // A second null check under the lock keeps an already stored list from being
                // replaced.
                synchronized (this) {
                    if (unusualInfos == null) {
                        unusualInfos = unusualInfosNew;
                    }
                }
            }
            return unusualInfos;
        }

        /**
         * transient drops the session from Java serialization. Relations not yet loaded then throw
         * until it is set again.
         */
        public transient DaoSession daoSession;

    }
