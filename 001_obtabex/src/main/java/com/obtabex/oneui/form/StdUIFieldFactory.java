/*
 * The static entry points fetch the field factory bean from Spring by its bean name and forward to
 * getFieldInternal. That method builds a field for a value class, optionally tied to a form field
 * descriptor and a field name. Field factories are registered per value class and either take one
 * argument or none.
 */
package com.obtabex.oneui.form;

import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;
import com.obtabex.spring.StdSpringUtil;

import java.io.Serializable;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Factory dedicated to the creation of fields (and resp: their content)
 * It allows the creation of specific field according to component context and the data itself
 */
public interface StdUIFieldFactory  {

    String BEAN_NAME = "fieldFactory";

    private static StdUIFieldFactory getInstance (){
        return (StdUIFieldFactory) StdSpringUtil.getBean(BEAN_NAME);
    }

    static <Y extends Serializable,P> StdUIField<Y> getField(Class<Y> fieldType, P... params){
        // Only the first vararg is forwarded, or null when none is given; for example,
        // getField(String.class) passes a null descriptor, a null name and a null parameter.
        return getInstance().getFieldInternal(null,null,fieldType,params.length >0 ? params[0]  : null);
    }

    static <Y extends Serializable,P> StdUIField<Y> getField(StdUIFormFieldDescriptor<?,Y> fieldDescriptor, String fieldName, Class<Y> fieldType, P... params){
        return getInstance().getFieldInternal(fieldDescriptor,fieldName,fieldType,params.length >0 ? params[0]  : null);

    }




    <Y extends Serializable,P> StdUIField<Y> getFieldInternal(StdUIFormFieldDescriptor<?,Y> fieldDescriptor, String fieldName,  Class<Y> classType, P params);

    <Y extends Serializable> void registerField(Class<Y> simpleName, Function<?,StdUIField<Y>> fieldFactory);

    <Y extends Serializable> void registerField(Class<Y> simpleName, Supplier<StdUIField<Y>> fieldFactory);


}
