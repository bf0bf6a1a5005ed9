package com.obtabex.spring.jpa;

import com.obtabex.utils.util.StdReflectionUtil;

import jakarta.persistence.MappedSuperclass;
import jakarta.persistence.Version;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.ColumnDefault;

//This class defines the common attributes/methods for all the model entities
@MappedSuperclass
public abstract class StdEntity<T extends Serializable> implements Serializable {
	
	@Version
	@ColumnDefault(value="1")
	@Getter @Setter
	private Integer dbVersion;

	/** - Returns The unique identifier */
	public abstract T getId();
	
	/** - Set The unique identifier */
	public abstract void setId(T id);
	
	/** - Returns A unique key by entity type to get an internal mapping for this entity  */
	public abstract String getEntityKey();

	/** - Returns The unique identifier of this entity (all entities)*/
	public String toUId() {
		// Example: entity key "order" with id 42 gives "order-42". With no id the result is null.
		T id = getId();
		if(id != null) {
			return getEntityKey()+"-"+id;
		}
		return null;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Entities that have an id compare by id alone, whatever their class. Without an id,
		// identity equality applies.
		if(obj instanceof StdEntity && getId() != null) {
			return getId().equals(((StdEntity<?>)obj).getId());
		}
		return super.equals(obj);
	}
	
	@Override
	public int hashCode() {
		// Without an id the identity hash is used, so the hash changes once an id is assigned.
		if(getId() != null) {
			return getId().hashCode();
		}
		return super.hashCode();
	}
	
	/** Default string method for this entity  */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		List<Field> fields = StdReflectionUtil.getFields(getClass());
		
		boolean isFirst = true;
		for(Field field : fields) {
			Class<?> type = field.getType();
			Object fieldValue = StdReflectionUtil.getValue(this, field.getName(), type);
			String serializedfieldValue;
			if(fieldValue == null) {
				serializedfieldValue = "null";
			} else if(StdEntity.class.isAssignableFrom(type)){
				Object id = StdHibernateUtil.getEntityId((StdEntity<?>) fieldValue);
				serializedfieldValue = (id != null) ? id.toString() : "???";
			} else {
				serializedfieldValue = fieldValue.toString();
			}
			// A field whose toString returned null is left out.
			if(serializedfieldValue != null) {
				if(!isFirst) {
					sb.append(", ");
				}
				sb.append(field.getName()).append("=").append(serializedfieldValue);
				isFirst = false;
			}
		}
		
		return sb.toString();
	}
	
}
