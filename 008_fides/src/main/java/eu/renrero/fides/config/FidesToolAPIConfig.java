/*
 * Spring configuration for the API layer: it pulls in the JPA persistence configuration and
 * component-scans the service, init, io and computation packages, so their beans can be injected
 * into the beans defined here. It registers a shared mapper manager holding the entity mappers,
 * the access factory that seeds profiles and accesses at startup, a default number formatter and
 * the undo/redo aspect. The access factory gets its two services from the scanned service package.
 */
package eu.renrero.fides.config;

import com.obtabex.spring.mapper.StdMapperManager;
import com.obtabex.spring.undoredo.StdUndoRedoAspect;
import com.obtabex.utils.math.StdDigitsFormater;

import eu.renrero.fides.api.mapper.ArrheniusLawMapper;
import eu.renrero.fides.api.mapper.BOMFidesItemMapper;
import eu.renrero.fides.api.mapper.BasquinLawMapper;
import eu.renrero.fides.api.mapper.ChemicalLawMapper;
import eu.renrero.fides.api.mapper.CoffinMansonLawMapper;
import eu.renrero.fides.api.mapper.ElectricalLawMapper;
import eu.renrero.fides.api.mapper.EyringLawMapper;
import eu.renrero.fides.api.mapper.FamilyMapper;
import eu.renrero.fides.api.mapper.ItemParamAssocMapper;
import eu.renrero.fides.api.mapper.LawMapper;
import eu.renrero.fides.api.mapper.NorrisLandzbergLawMapper;
import eu.renrero.fides.api.mapper.PeckLawMapper;
import eu.renrero.fides.api.mapper.ResultPhaseValueMapper;
import eu.renrero.fides.api.service.common.AccessService;
import eu.renrero.fides.api.service.common.ProfileService;
import eu.renrero.fides.config.access.FidesAccessFactory;
import eu.renrero.fides.persistence.config.FidesToolJPAConfig;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.Import;

@Configuration
@Import({FidesToolJPAConfig.class})
@ComponentScan(basePackages = { //
				"eu.renrero.fides.api.service", //
				"eu.renrero.fides.api.init", //
				"eu.renrero.fides.api.io", //
				"eu.renrero.fides.api.computation" //
})
public class FidesToolAPIConfig {

	// Bean is named "mapperManager" so it can be looked up by that name; @DependsOn makes Spring
	// create the "springUtils" bean first, before any mapper is registered.
	@Bean(name="mapperManager")
    @DependsOn("springUtils")
    public StdMapperManager entityMapperFactory() {
    	// Each mapper is added once to the same manager instance, so every consumer of
    	// "mapperManager" sees the full set registered below.
    	StdMapperManager bean = new StdMapperManager();
    	bean.addEntityMapper(new BOMFidesItemMapper());
    	bean.addEntityMapper(new FamilyMapper());
    	bean.addEntityMapper(new LawMapper());
    	bean.addEntityMapper(new ArrheniusLawMapper());
    	bean.addEntityMapper(new NorrisLandzbergLawMapper());
    	bean.addEntityMapper(new CoffinMansonLawMapper());
    	bean.addEntityMapper(new BasquinLawMapper());
    	bean.addEntityMapper(new PeckLawMapper());
    	bean.addEntityMapper(new EyringLawMapper());
    	bean.addEntityMapper(new ElectricalLawMapper());
    	bean.addEntityMapper(new ChemicalLawMapper());
    	bean.addEntityMapper(new ResultPhaseValueMapper());
    	bean.addEntityMapper(new ItemParamAssocMapper());
        return bean;
    }
	
	// AccessService and ProfileService are resolved from the scanned service package; the factory
	// runs its setup when the context is refreshed.
	@Bean
    public FidesAccessFactory accessFactory(AccessService accessService, ProfileService profileService) {
        return new FidesAccessFactory(accessService, profileService);
    }
	
	@Bean(name="digitsFormater")
    public StdDigitsFormater defaultDigitsFormater() {
    	// reconstructDF is called after the digit count is changed, so it runs with all settings
    	// already in place.
    	StdDigitsFormater formatter = new StdDigitsFormater(0.099, 100000);
    	formatter.setDigitsAfterSeparator(6);
    	formatter.reconstructDF();
    	return formatter;
    }
	
	// Exposed as a bean so Spring can apply the undo/redo aspect to other beans.
	@Bean
    public StdUndoRedoAspect undoRedoAspect() {
        return new StdUndoRedoAspect();
    }

}
