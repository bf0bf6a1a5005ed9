/*
 * Spring configuration for the desktop build of the tool. It pulls in four other configurations
 * and scans the UI package. It then declares the beans that differ on the desktop: a message
 * source fed from configured bundle names, a Swing colour manager loaded by reflection, a locale
 * read from the tool's properties file, and an access manager filled by service-backed suppliers.
 * It also sets up a field factory that maps value types to Swing input fields. Finally it binds
 * the controllers and the desktop implementations of each consumer interface, and gives the dialog
 * panels prototype scope so each request gets a new one.
 */
package eu.renrero.fides.config;

import com.obtabex.desktop.config.StdDesktopUIConfig;
import com.obtabex.desktop.ui.form.StdSwingFieldFactory;
import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.theme.StdSwingColorManager;
import com.obtabex.desktop.ui.view.StdJApplicationViewRouter;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.form.StdUIFieldFactory;
import com.obtabex.rest.DataImportConsumer;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.StdSpringUtilsConfig;
import com.obtabex.spring.i18n.StdCustomI18nProvider;
import com.obtabex.spring.i18n.StdLocalProvider;
import com.obtabex.spring.mapper.StdMapperManager;
import com.obtabex.spring.model.dto.AccessDTO;
import com.obtabex.spring.model.dto.ProfileAccessDTO;
import com.obtabex.spring.model.dto.ProfileDTO;
import com.obtabex.spring.undoredo.StdUndoRedoManager;
import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.collection.StdPair;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdUtilResources;

import eu.renrero.fides.access.FidesAccessManager;
import eu.renrero.fides.api.controller.BOMItemController;
import eu.renrero.fides.api.controller.DataImportController;
import eu.renrero.fides.api.controller.DocumentController;
import eu.renrero.fides.api.controller.FamilyController;
import eu.renrero.fides.api.controller.FidesComputationController;
import eu.renrero.fides.api.controller.FidesFormController;
import eu.renrero.fides.api.controller.FidesParamController;
import eu.renrero.fides.api.controller.IOController;
import eu.renrero.fides.api.controller.LawController;
import eu.renrero.fides.api.controller.MissionProfileController;
import eu.renrero.fides.api.controller.PiController;
import eu.renrero.fides.api.controller.ResultController;
import eu.renrero.fides.api.service.common.AccessService;
import eu.renrero.fides.api.service.common.ProfileService;
import eu.renrero.fides.config.undoredo.FidesUndoRedoHandler;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.BomItemDesktopConsumer;
import eu.renrero.fides.consumer.DataImportDesktopConsumer;
import eu.renrero.fides.consumer.DocumentConsumer;
import eu.renrero.fides.consumer.DocumentDesktopConsumer;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.FamilyDesktopConsumer;
import eu.renrero.fides.consumer.FidesComputationConsumer;
import eu.renrero.fides.consumer.FidesComputationDesktopConsumer;
import eu.renrero.fides.consumer.FidesFormConsumer;
import eu.renrero.fides.consumer.FidesFormDesktopConsumer;
import eu.renrero.fides.consumer.FidesParamConsumer;
import eu.renrero.fides.consumer.FidesParamDesktopConsumer;
import eu.renrero.fides.consumer.IOConsumer;
import eu.renrero.fides.consumer.IODesktopConsumer;
import eu.renrero.fides.consumer.LawConsumer;
import eu.renrero.fides.consumer.LawDesktopConsumer;
import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.consumer.MissionProfileDesktopConsumer;
import eu.renrero.fides.consumer.PiConsumer;
import eu.renrero.fides.consumer.PiDesktopConsumer;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.consumer.ResultDesktopConsumer;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.family.StandardFamilyDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.model.referential.form.FidesFormDTO;
import eu.renrero.fides.model.referential.form.FidesResponseDTO;
import eu.renrero.fides.persistence.model.common.Access;
import eu.renrero.fides.persistence.model.common.Profile;
import eu.renrero.fides.persistence.model.common.ProfileAccess;
import eu.renrero.fides.ui.bom.form.BOMInheritedValueRefresher;
import eu.renrero.fides.ui.field.FamilyField;
import eu.renrero.fides.ui.field.FidesExpressionField;
import eu.renrero.fides.ui.field.FidesResponseField;
import eu.renrero.fides.ui.field.ItemParamValueField;
import eu.renrero.fides.ui.field.LawClassField;
import eu.renrero.fides.ui.field.MacroFamilyField;
import eu.renrero.fides.ui.field.MissionProfileField;
import eu.renrero.fides.ui.field.PiField;
import eu.renrero.fides.ui.field.PiFormCodeField;
import eu.renrero.fides.ui.field.PiItemTypeField;
import eu.renrero.fides.ui.field.PollutionLevelField;
import eu.renrero.fides.ui.field.StandardFamilyField;
import eu.renrero.fides.ui.other.AboutPanel;
import eu.renrero.fides.ui.panel.AboutDesktopPanel;
import eu.renrero.fides.ui.panel.ComplianceNotificationDesktopPanel;
import eu.renrero.fides.ui.panel.CustomFamilyDisclaimerPanel;
import eu.renrero.fides.ui.result.compliance.ComplianceNotificationPanel;
import eu.renrero.fides.ui.view.FidesViewRouter;
import eu.renrero.fides.uicontroller.computation.FidesComputationDesktopUIController;
import eu.renrero.fides.uicontroller.computation.FidesComputationUIController;
import eu.renrero.fides.uicontroller.file.FidesFileDesktopUIController;
import eu.renrero.fides.uicontroller.file.FidesFileUIController;
import eu.renrero.fides.uicontroller.file.FidesProperties;
import eu.renrero.fides.uicontroller.file.FidesPropertyNames;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManagerHolder;
import eu.renrero.fides.uicontroller.worksheet.FidesWorksheetManagerDesktopHolder;

import java.beans.BeanProperty;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;

/**
 * Configuration of the FidesTool desktop app.
 */
@Import({StdSpringUtilsConfig.class,
        StdDesktopUIConfig.class,
        FidesToolAPIConfig.class,
        FidesToolUIConfig.class})
@Configuration
@ComponentScan(basePackages = {
        "eu.renrero.fides.ui"
})
public class FidesToolDesktopConfig {

    // Used only by the access-manager suppliers below to log load failures before they fall back
    // to a default value.
    private static final StdLogger logger = StdLogger.get(FidesToolDesktopConfig.class);

    // Fully qualified name of the colour manager class; the class must extend StdSwingColorManager
    // and have a public no-argument constructor.
    @Value("${std.instance.swing-color-manager}")
    private String colorManagerClassName;

    // Serialized list of message bundle base names, split by StdSerializeUtil.stringToList; the
    // same names feed both the Spring message source and StdUtilResources.
    @Value("${std.messages.basename}")
    private String messageBaseNames;

    // Anonymous subclass whose only job is to build the custom MessageSource from the configured
    // bundle names.
    @Bean("customI18nProvider")
    public StdCustomI18nProvider i18nProvider() {

        return new StdCustomI18nProvider() {
            @Override
            protected MessageSource setupCustomMessageSource() {
                // Parsed once per call to setupCustomMessageSource, so the bundle list is fixed by
                // the property value at that moment.
                List<String> messageBaseNameList = StdSerializeUtil.stringToList(messageBaseNames);
                ReloadableResourceBundleMessageSource source = new ReloadableResourceBundleMessageSource();
                // The names keep any "classpath:" prefix here because
                // ReloadableResourceBundleMessageSource resolves them as resource locations.
                source.setBasenames(messageBaseNameList.toArray(new String[0]));
                // Sets how the bundle files are read, so accented messages load correctly when no
                // per-file encoding is set.
                source.setDefaultEncoding("UTF-8");
                // The utility messages (Excel reader/writer checks, progress) come from the same bundles.
                StdUtilResources utilResources = StdUtilResources.getInstance();
                // StdUtilResources takes plain bundle names, so the prefix is stripped:
                // "classpath:messages/fides" becomes "messages/fides".
                messageBaseNameList.forEach(baseName -> utilResources.addBundle(baseName.replace("classpath:", "")));
                // Reloads the utility bundles for the locale they already hold, so the bundles
                // added above take effect without changing the locale.
                utilResources.updateBundles(utilResources.getLocale());
                return source;
            }
        };
    }

    @BeanProperty
    @Bean("swingColorManager")
    public StdSwingColorManager swingColorManager() {
        // Returns null when no class name is set or when loading, casting or constructing the
        // class fails; the failure is logged without an owning logger.
        if (colorManagerClassName != null) {
            try {
                // Reflection lets the colour scheme be chosen by configuration: any exception,
                // including a ClassCastException for a class of the wrong type, lands in the catch
                // below.
                return (StdSwingColorManager) Class.forName(colorManagerClassName).getConstructor().newInstance();
            } catch (Exception e) {
                StdLogger.errorAnonymous("Unable to instanciate swingColorManager", e);
            }
        }
        return null;
    }

    // Reads the locale each time the provider is called, so a changed properties file is seen on
    // the next call.
    @Bean("stdLocalProvider")
    public StdLocalProvider localProvider() {
        return () -> {
            // A new FidesProperties is built on every call rather than held in a field.
            FidesProperties fidesProperties = new FidesProperties();
            String locale = fidesProperties.getProperty(FidesPropertyNames.LOCALE.name());
            try {
                // The stored value is used as a language code only; if constructing the Locale
                // throws, for example on a null value, the provider returns null.
                return new Locale(locale);
            } catch (Exception e) {
                // TODO LOG ERROR
            }
            return null;
        };
    }

    @Bean("iconFactory")
    public StdSwingIconFactory iconFactory() {
        return new StdSwingIconFactory("icons-fides");
    }

    // Created on first use instead of at context startup.
    @Lazy
    @Bean("viewRouter")
    public StdJApplicationViewRouter viewRouter() {
        return new FidesViewRouter();
    }

    // Lazy, so the access cache is loaded the first time the bean is requested rather than at
    // startup.
    @Lazy(true)
    @Bean(name = "accessManager")
    public FidesAccessManager accessManager() {
        // Each supplier looks up its service from the context when it runs, not when this method
        // builds it, so the services are needed only once the cache is actually loaded.
        Supplier<String> cacheVersionKeySupplier = () -> {
            try {
                AccessService accessService = StdSpringUtil.getBean(AccessService.class);
                return accessService.getCacheVersionKey();
            } catch (Exception e) {
                logger.error("Unable to load cache version key", e);
            }
            // On failure the cache version key is null.
            return null;
        };

        // Loads every Access entity and maps it to AccessDTO; on any error it logs and yields an
        // empty list.
        Supplier<List<AccessDTO>> accessSupplier = () -> {
            try {
                AccessService accessService = StdSpringUtil.getBean(AccessService.class);
                List<Access> accessList = accessService.getAll();
                return StdMapperManager.getMapper(Access.class, AccessDTO.class).map(accessList);
            } catch (Exception e) {
                logger.error("Unable to load access cache", e);
            }
            // Empty list on failure, so callers of this supplier get no access entries rather than
            // null.
            return new ArrayList<>();
        };
        // Same pattern as above for the profile-to-access links; an error also gives an empty
        // list.
        Supplier<List<ProfileAccessDTO>> profileAccessSupplier = () -> {
            try {
                AccessService accessService = StdSpringUtil.getBean(AccessService.class);
                List<ProfileAccess> profileAccessList = accessService.getAllProfileAccess();
                return StdMapperManager.getMapper(ProfileAccess.class, ProfileAccessDTO.class).map(profileAccessList);
            } catch (Exception e) {
                logger.error("Unable to load profile access cache", e);
            }
            return new ArrayList<>();
        };
        // Unlike the access suppliers, this one returns null rather than an empty list when
        // loading profiles fails.
        Supplier<List<ProfileDTO>> profileSupplier = () -> {
            try {
                ProfileService profileService = StdSpringUtil.getBean(ProfileService.class);
                List<Profile> profileList = profileService.getAll();
                return StdMapperManager.getMapper(Profile.class, ProfileDTO.class).map(profileList);
            } catch (Exception e) {
                logger.error("Unable to load profiles cache", e);
            }
            return null;
        };
        // The four suppliers are passed in the order key, access, profile access, profiles; the
        // constructor expects this order.
        FidesAccessManager bean = new FidesAccessManager(
                cacheVersionKeySupplier, accessSupplier, profileAccessSupplier, profileSupplier
        );
        // Called once here, before the bean is returned.
        bean.loadAccessCache();
        return bean;
    }

    @Bean("fidesDocumentManagerHolder")
    public FidesWorkSheetManagerHolder fidesDocumentManagerHolder() {
        return new FidesWorksheetManagerDesktopHolder();
    }

    @Bean("UndoRedoManager")
    public StdUndoRedoManager undoRedoManager() {
        return new FidesUndoRedoHandler();
    }

    // Each registration maps a value class to a builder that receives one untyped parameter from
    // the caller; the builder casts it, so a parameter of the wrong type fails with a
    // ClassCastException when the field is created.
    @Bean("fieldFactory")
    public StdUIFieldFactory fieldFactory() {
        StdUIFieldFactory bean = new StdSwingFieldFactory();
        bean.registerField(FidesExpression.class, FidesExpressionField::new);
        // Expects a StdPair of item type and Boolean, in that order.
        bean.registerField(MacroFamily.class, param -> {
            StdPair<BOMFidesItemType, Boolean> pair = (StdPair<BOMFidesItemType, Boolean>)param;
            return new MacroFamilyField(pair.getE1(), pair.getE2());
        });
        // The parameter must be a MacroFamily; a null parameter reaches the constructor as null.
        bean.registerField(StandardFamilyDTO.class,
                macroFamily -> new StandardFamilyField((MacroFamily)macroFamily));
        // Expects a StdPair of macro family and item type, the reverse order of the MacroFamily
        // pair above.
        bean.registerField(FamilyDTO.class, param -> {
            StdPair<MacroFamily, BOMFidesItemType> pair = (StdPair<MacroFamily, BOMFidesItemType>)param;
            return new FamilyField(pair.getE1(), pair.getE2());
        });
        bean.registerField(MissionProfileDTO.class, param -> {
            // Three call shapes: a pair of Boolean and inherited-value refresher, a Boolean alone,
            // or anything else (null included), which gives the no-argument field.
            if (param instanceof StdPair<?, ?> pair) {
                return new MissionProfileField(((Boolean) pair.getE1()), (BOMInheritedValueRefresher) pair.getE2());
            } else if (param instanceof Boolean bool) {
                return new MissionProfileField(bool);
            }
            return new MissionProfileField();
        });
        bean.registerField(FidesResponseDTO.class, FidesResponseField::new);
        bean.registerField(PiType.class, PiItemTypeField::new);
        // Same three call shapes as the mission profile field.
        bean.registerField(PiDTO.class, param -> {
            if (param instanceof StdPair<?, ?> pair) {
                return new PiField(((Boolean) pair.getE1()), (BOMInheritedValueRefresher) pair.getE2());
            } else  if (param instanceof Boolean bool) {
                return new PiField(bool);
            }
            return new PiField();
        });
        // The parameter is read as the saline flag; null is treated as false.
        bean.registerField(PollutionLevel.class, isSaline -> {
            if (isSaline != null) {
                return new PollutionLevelField((Boolean) isSaline);
            }
            return new PollutionLevelField(false);
        });
        // The parameter is the parameter association the value field is built for.
        bean.registerField(ItemParamValueDTO.class, assoc ->
                new ItemParamValueField((ItemParamAssocDTO) assoc));
        // The parameter is a form code prefix and must be a String.
        bean.registerField(FidesFormDTO.class, formPrefix -> new PiFormCodeField((String)formPrefix));
        bean.registerField(LawClass.class, LawClassField::new);
        return bean;
    }

    // Prototype scope: every lookup of this bean name builds a new panel, so no instance is shared
    // between dialogs.
    @Bean("customFamilyDisclaimerPanel")
    @Scope("prototype")
    public StdUIComponent customFamilyDisclaimerPanel() {
        return new CustomFamilyDisclaimerPanel();
    }

    // Declared as the shared panel type while the desktop subclass supplies the Swing view.
    @Bean("complianceNotificationPanel")
    @Scope("prototype")
    public ComplianceNotificationPanel complianceNotificationPanel() {
        return new ComplianceNotificationDesktopPanel();
    }

    @Bean("aboutPanel")
    @Scope("prototype")
    public AboutPanel aboutPanel() {
        return new AboutDesktopPanel();
    }

    // Binds the file UI controller interface to its desktop implementation.
    @Bean("fidesFileUIController")
    public FidesFileUIController fileUIController() {
        return new FidesFileDesktopUIController();
    }

    @Bean("fidesComputationUIController")
    public FidesComputationUIController computationUIController() {
        return new FidesComputationDesktopUIController();
    }

    // Beans without a name are registered under their method name, so this one is
    // "dataImportController".
    @Bean
    public DataImportController dataImportController() {
        return new DataImportController();
    }

    @Bean
    public DocumentController documentController() {
        return new DocumentController();
    }

    @Bean
    public MissionProfileController missionProfileController() {
        return new MissionProfileController();
    }

    @Bean
    public BOMItemController bomItemController() {
        return new BOMItemController();
    }

    @Bean
    public ResultController resultController() {
        return new ResultController();
    }

    // Registered under the method name "fidesQuestionController", not after the
    // FidesFormController class.
    @Bean
    public FidesFormController fidesQuestionController() {
        return new FidesFormController();
    }

    @Bean
    public PiController piController() {
        return new PiController();
    }

    @Bean
    public FamilyController familyController() {
        return new FamilyController();
    }

    @Bean
    public FidesParamController fidesParamController() {
        return new FidesParamController();
    }

    @Bean
    public IOController ioController() {
        return new IOController();
    }

    @Bean
    public FidesComputationController fidesComputationController() {
        return new FidesComputationController();
    }

    @Bean
    public LawController lawController() {
        return new LawController();
    }

    // Each consumer bean binds a consumer type to its desktop implementation under an explicit
    // name.
    @Bean("dataImportConsumer")
    public DataImportConsumer dataImportConsumer() {
        return new DataImportDesktopConsumer();
    }

    @Bean("documentConsumer")
    public DocumentConsumer documentConsumer() {
        return new DocumentDesktopConsumer();
    }

    @Bean("missionProfileConsumer")
    public MissionProfileConsumer missionProfileConsumer() {
        return new MissionProfileDesktopConsumer();
    }

    @Bean("bomItemConsumer")
    public BOMItemConsumer bomItemConsumer() {
        return new BomItemDesktopConsumer();
    }

    @Bean("resultConsumer")
    public ResultConsumer resultConsumer() {
        return new ResultDesktopConsumer();
    }

    // Registered as "fidesFormConsumer" although the method is named fidesQuestionConsumer; the
    // explicit name takes precedence.
    @Bean("fidesFormConsumer")
    public FidesFormConsumer fidesQuestionConsumer() {
        return new FidesFormDesktopConsumer();
    }

    @Bean("piConsumer")
    public PiConsumer piConsumer() {
        return new PiDesktopConsumer();
    }

    @Bean("familyConsumer")
    public FamilyConsumer familyConsumer() {
        return new FamilyDesktopConsumer();
    }

    @Bean("fidesParamConsumer")
    public FidesParamConsumer fidesParamConsumer() {
        return new FidesParamDesktopConsumer();
    }

    @Bean("ioConsumer")
    public IOConsumer ioConsumer() {
        return new IODesktopConsumer();
    }

    @Bean("fidesComputationConsumer")
    public FidesComputationConsumer fidesComputationConsumer() {
        return new FidesComputationDesktopConsumer();
    }

    // Last consumer binding; adding a new consumer follows the same pattern of interface return
    // type plus desktop implementation.
    @Bean("lawConsumer")
    public LawConsumer lawConsumer() {
        return new LawDesktopConsumer();
    }

}
