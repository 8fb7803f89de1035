package app.widget.db;

import adapters.InsertAdapter;

import converters.FieldConverter;

import core.CrashReport;
import core.DeviceInfo;
import core.ExitInfo;
import core.NativePayload;
import core.OsInfo;
import core.Report;
import core.Session;
import core.SessionApp;
import core.SessionReport;
import core.UserInfo;

import corner.CornerShape;

import com.applovin.impl.adview.t_2;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import shape.AbsoluteSize;
import shape.CutCorner;
import shape.EdgeStyle;
import shape.RoundCorner;
import shape.ShapeModel;

import java.util.List;

// Twelve shared slots; each constructor fills them for a different use.
public final class ReportBuilder {
    /**
     * Which slot holds which type depends on the constructor that filled it; the casts in each
     * save method assume the matching constructor.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
    public Object eighth;
    public Object ninth;
    public Object tenth;
    public Object eleventh;
    public Object twelfth;

    /**
     * Only mode 2 presets the shape slots; any other mode leaves every slot null.
     */
    public ReportBuilder(int mode) {
        if (mode != 2) {
            return;
        }
        first = new RoundCorner();
        second = new RoundCorner();
        third = new RoundCorner();
        fourth = new RoundCorner();
        fifth = new AbsoluteSize(0.0F);
        sixth = new AbsoluteSize(0.0F);
        seventh = new AbsoluteSize(0.0F);
        eighth = new AbsoluteSize(0.0F);
        ninth = new EdgeStyle();
        tenth = new EdgeStyle();
        eleventh = new EdgeStyle();
        twelfth = new EdgeStyle();
    }

    /**
     * Has no effect; it only checks the corner type.
     */
    public static void inspectCorner(CornerShape corner) {
        if (corner instanceof RoundCorner) {
            RoundCorner roundCorner = (RoundCorner) corner;
            return;
        }
        if (corner instanceof CutCorner) {
            CutCorner cutCorner = (CutCorner) corner;
        }
    }

    public final CrashReport saveAppReport() {
        String strF;
        if (((String) this.first) == null) {
            strF = " sdkVersion";
        } else {
            strF = "";
        }
        if (((String) this.second) == null) {
            strF = strF.concat(" gmpAppId");
        }
        if (((Integer) this.third) == null) {
            strF = t_2.f(strF, " platform");
        }
        if (((String) this.fourth) == null) {
            strF = t_2.f(strF, " installationUuid");
        }
        if (((String) this.eighth) == null) {
            strF = t_2.f(strF, " buildVersion");
        }
        if (((String) this.ninth) == null) {
            strF = t_2.f(strF, " displayVersion");
        }
        // Lists every missing required field at once, e.g. "Missing required properties:
        // sdkVersion platform".
        if (!strF.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(strF));
        }
        return new CrashReport((String) this.first, (String) this.second, (Integer) this.third, (String) this.fourth,
                (String) this.fifth, (String) this.sixth, (String) this.seventh, (String) this.eighth,
                (String) this.ninth, (Session) this.tenth, (NativePayload) this.eleventh, (ExitInfo) this.twelfth);
    }

    public final SessionReport saveSessionReport() {
        String strF;
        if (((String) this.first) == null) {
            strF = " generator";
        } else {
            strF = "";
        }
        if (((String) this.second) == null) {
            strF = strF.concat(" identifier");
        }
        // Slots 3, 5, 8, 9, 10 and 11 are optional and may stay null.
        if (((Long) this.fourth) == null) {
            strF = t_2.f(strF, " startedAt");
        }
        if (((Boolean) this.sixth) == null) {
            strF = t_2.f(strF, " crashed");
        }
        if (((SessionApp) this.seventh) == null) {
            strF = t_2.f(strF, " app");
        }
        if (((Integer) this.twelfth) == null) {
            strF = t_2.f(strF, " generatorType");
        }
        if (!strF.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(strF));
        }
        return new SessionReport((String) this.first, (String) this.second, (String) this.third, (Long) this.fourth,
                (Long) this.fifth, (Boolean) this.sixth, (SessionApp) this.seventh, (UserInfo) this.eighth,
                (OsInfo) this.ninth, (DeviceInfo) this.tenth, (List) this.eleventh, (Integer) this.twelfth);
    }

    public final ShapeModel configureFromAppInfo() {
        return new ShapeModel(this);
    }

    /**
     * The cast requires a SessionReport; any other Session implementation throws
     * ClassCastException.
     */
    public ReportBuilder(Session sessionReport) {
        SessionReport report = (SessionReport) sessionReport;
        this.first = report.generator;
        this.second = report.identifier;
        this.third = report.qualitySessionId;
        this.fourth = report.startedAt;
        this.fifth = report.endedAt;
        this.sixth = report.crashed;
        this.seventh = report.app;
        this.eighth = report.user;
        this.ninth = report.os;
        this.tenth = report.device;
        this.eleventh = report.events;
        this.twelfth = report.generatorType;
    }

    public ReportBuilder(Report appInfo) {
        // The cast requires a CrashReport.
        CrashReport report = (CrashReport) appInfo;
        this.first = report.sdkVersion;
        this.second = report.gmpAppId;
        this.third = report.platform;
        this.fourth = report.installationUuid;
        this.fifth = report.installationId;
        this.sixth = report.authToken;
        this.seventh = report.qualitySessionId;
        this.eighth = report.buildVersion;
        this.ninth = report.displayVersion;
        this.tenth = report.session;
        this.eleventh = report.nativePayload;
        this.twelfth = report.exitInfo;
    }

    /**
     * Sets up database helpers for the manager. The adapters receive this before slots 1, 2 and 9
     * to 12 are filled.
     */
    public ReportBuilder(DBDataManager manager) {
        this.third = new androidx.work.t_2(22);
        this.fourth = new FieldConverter(22);
        this.fifth = new FieldConverter(21);
        this.sixth = new androidx.work.t_2(19);
        this.seventh = new FieldConverter(19);
        this.eighth = new androidx.work.t_2(20);
        this.first = manager;
        this.second = new InsertAdapter(this, manager, 8);
        this.ninth = new ChangeAdapter(this, manager, 0);
        this.tenth = new ChangeAdapter(this, manager, 1);
        this.eleventh = new SharedStatement(manager, 0);
        this.twelfth = new SharedStatement(manager, 1);
    }

    public ReportBuilder(ShapeModel model) {
        // The defaults are overwritten by the model at once; a null model field ends up as null
        // here.
        this.first = new RoundCorner();
        this.second = new RoundCorner();
        this.third = new RoundCorner();
        this.fourth = new RoundCorner();
        this.fifth = new AbsoluteSize(0.0F);
        this.sixth = new AbsoluteSize(0.0F);
        this.seventh = new AbsoluteSize(0.0F);
        this.eighth = new AbsoluteSize(0.0F);
        this.ninth = new EdgeStyle();
        this.tenth = new EdgeStyle();
        this.eleventh = new EdgeStyle();
        this.twelfth = new EdgeStyle();
        this.first = model.topLeftCorner;
        this.second = model.topRightCorner;
        this.third = model.bottomRightCorner;
        this.fourth = model.bottomLeftCorner;
        this.fifth = model.topLeftSize;
        this.sixth = model.topRightSize;
        this.seventh = model.bottomRightSize;
        this.eighth = model.bottomLeftSize;
        this.ninth = model.topEdge;
        this.tenth = model.rightEdge;
        this.eleventh = model.bottomEdge;
        this.twelfth = model.leftEdge;
    }
}
