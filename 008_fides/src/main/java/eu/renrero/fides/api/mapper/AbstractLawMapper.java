/*
 * Maps law entities to DTOs through StdEntityMapper, except for the law key. The three flat entity
 * fields lawType, lawClass and lawNameKey are folded into one LawKey on the DTO, and they are
 * spread back out on the reverse mapping. The constructor is protected and is called by the
 * per-law subclasses.
 */
package eu.renrero.fides.api.mapper;

import com.obtabex.spring.mapper.StdEntityMapper;

import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.model.law.LawDTO;
import eu.renrero.fides.persistence.model.law.Law;

import java.lang.reflect.Method;

public class AbstractLawMapper<S extends Law, T extends LawDTO> extends StdEntityMapper<S, T> {

	protected AbstractLawMapper(Class<S> sourceClass, Class<T> targetClass) {
		super(sourceClass, targetClass);
	}

	@Override
	protected boolean mapFieldToTarget(T target, S source, String fieldName, Method getter, Method setter,
			Class<S> sourceClass, Class<T> targetClass) {

		// A new LawKey is built on every mapping, so the DTO never shares a key object with
		// another DTO.
		if (fieldName.equals("lawKey")) {
			LawKey lawKey=new LawKey();
			lawKey.setLawType(source.getLawType());
			lawKey.setLawClass(source.getLawClass());
			lawKey.setLawNameKey(source.getLawNameKey());

			target.setLawKey(lawKey);
			return true;
		}

		return super.mapFieldToTarget(target, source, fieldName, getter, setter, sourceClass, targetClass);
	}

	@Override
	protected boolean mapFieldToSource(S source, T target, String fieldName, Method getter, Method setter,
			Class<T> targetClass, Class<S> sourceClass) {

		// The DTO must carry a LawKey; if it is null, reading the first of these three fields
		// throws NullPointerException.
		if (fieldName.equals("lawType")) {
			source.setLawType(target.getLawKey().getLawType());
			return true;
		}
		
		if (fieldName.equals("lawClass")) {
			source.setLawClass(target.getLawKey().getLawClass());
			return true;
		}
		
		if (fieldName.equals("lawNameKey")) {
			source.setLawNameKey(target.getLawKey().getLawNameKey());
			return true;
		}

		return super.mapFieldToSource(source, target, fieldName, getter, setter, targetClass, sourceClass);
	}

}
