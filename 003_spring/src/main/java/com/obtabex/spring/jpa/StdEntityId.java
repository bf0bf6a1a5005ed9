/*
 * Base for composite identifier classes whose equality and hash code come from a name-to-value map
 * that each subclass fills in. `equals` and `hashCode` both read that map through
 * `getEqualsAttributes`, which builds it on first use. `toString` instead reflects over the
 * declared fields.
 */
package com.obtabex.spring.jpa;

import com.obtabex.utils.util.StdReflectionUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a base class to define an Id class
 * 
 */
public abstract class StdEntityId implements Serializable {
	/**
	 * Transient, so it is not serialized with the id; after deserialization it is null and is
	 * rebuilt on the next call to `getEqualsAttributes`.
	 */
	private transient Map<String,Object> equalsAttributes;
	
	/** Setup the map which handles the attributes used to get equals and hashcode */
	protected abstract void setupEqualsAttributes(Map<String,Object> equalsAttributes);

	/**
	 * Fills the map once, on first access, and returns the same map afterward, so values captured
	 * by the subclass at that moment are what later comparisons use.
	 */
	public Map<String,Object> getEqualsAttributes() {
		if(equalsAttributes == null) {
			equalsAttributes = new HashMap<String,Object>();
			setupEqualsAttributes(equalsAttributes);
		}
		return equalsAttributes;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof StdEntityId) {
			boolean isEquals = true;
			// Loops over this object's keys only, so a key that exists only in `obj` is never
			// compared.
			for(Map.Entry<String,Object> entry : getEqualsAttributes().entrySet()) {
				String attributeName = entry.getKey();
				Object attributeValue = entry.getValue();
				Object objAttributeValue = ((StdEntityId)obj).getEqualsAttributes().get(attributeName);
				// Numbers are compared by their double value, so different boxed types can match:
				// Integer 1 and Long 1 both become 1.0, and `compareTo` returns 0.
				if(attributeValue instanceof Number && objAttributeValue instanceof Number) {
					Double doubleValue = ((Number)attributeValue).doubleValue();
					Double objDoubleValue= ((Number)objAttributeValue).doubleValue();
					isEquals = isEquals && doubleValue.compareTo(objDoubleValue) == 0;
				} else {
					isEquals = isEquals && (attributeValue == null ? objAttributeValue == null : attributeValue.equals(objAttributeValue));
				}
			}
			return isEquals;
		}
		// A non-`StdEntityId` argument falls back to identity equality from `Object`.
		return super.equals(obj);
	}
	
	@Override
	public int hashCode() {
		// Summing the values makes the result independent of `HashMap` iteration order; null
		// values add 0.
		int hashCode = 0;
		for(Object attributeValue : getEqualsAttributes().values()) {
			hashCode += (attributeValue != null) ? attributeValue.hashCode() : 0;
		}
		return hashCode;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		List<Field> fields = StdReflectionUtil.getFields(getClass());
		boolean isFirst = true;
		for(Field field : fields) {
			// Skips the cached equality map, so only the real id fields are printed.
			if(!field.getName().equals("equalsAttributes")) {
				Class<?> type = field.getType();
				Object fieldValue = StdReflectionUtil.getValue(this, field.getName(), type);
				String serializedfieldValue;
				if(fieldValue == null) {
					serializedfieldValue = "null";
				} else if(StdEntity.class.isAssignableFrom(type)){
					// An entity-typed field is printed as its id, or as "???" when that id is
					// null, instead of calling the entity's own `toString`.
					Object id = ((StdEntity<?>) fieldValue).getId();
					serializedfieldValue = (id != null) ? id.toString() : "???";
				} else {
					serializedfieldValue = fieldValue.toString();
				}
				if(serializedfieldValue != null) {
					if(!isFirst) {
						sb.append(", ");
					}
					sb.append(field.getName()).append("=").append(serializedfieldValue);
					isFirst = false;
				}
			}
		}
		sb.append("]");
		return sb.toString();
	}
	
}
