/*
 * Immutable wrapper around an expression string, built only through static factories because the
 * constructor is private. Parameters are written as "_" followed by their code, either singly or
 * by filling %s placeholders through String.format. Expressions combine by wrapping each operand
 * in parentheses and joining them with an operator. Jackson serializes the wrapper as a bare JSON
 * string and reads it back through the no-parameter factory, so the text round-trips unchanged.
 */
package eu.renrero.fides.item;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.obtabex.spring.service.StdDTO;

import eu.renrero.fides.constants.FidesParamCode;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;

import javax.validation.constraints.NotBlank;

@JsonSerialize(using = FidesExpression.FidesExpressionSerializer.class)
@JsonDeserialize(using = FidesExpression.FidesExpressionDeserializer.class)
public class FidesExpression extends StdDTO implements Serializable {

	@NotBlank
	private final String expression;

	/*
	 * Static methods
	 */

	public static FidesExpression copy(FidesExpression other) {
		// A null source gives null instead of an exception, so callers can copy optional
		// expressions directly.
		if (other != null) {
			return new FidesExpression(other.getExpression());
		} else {
			return null;
		}
	}

	public static FidesExpression of(String expression, FidesParamCode... params) {
		String newExpression;
		// With no parameters the text is kept verbatim, so a literal % is not treated as a format
		// directive.
		if (params.length == 0) {
			newExpression = expression;
		} else {
			// Each parameter fills the next placeholder in order; with codes "a" and "b", of("%s *
			// %s", p1, p2) yields "_a * _b". A placeholder count that does not match the
			// parameters is handled by String.format's own rules.
			newExpression = String.format(expression,
					(Object[]) Arrays.stream(params).map(param -> "_" + param.getCode()).toArray());
		}
		return new FidesExpression(newExpression);
	}

	/**
	 * Joins operands as "(x) op (y) op (z)", for example concat("+", e1, e2) gives "(e1) + (e2)";
	 * no operands give an empty expression.
	 */
	public static FidesExpression concat(String operator, FidesExpression... fidesExpression) {
		StringBuilder sb = new StringBuilder();
		boolean isFirst = true;
		for (FidesExpression expression : fidesExpression) {
			// The separator goes before every operand except the first, so no operator dangles at
			// either end.
			if (!isFirst) {
				sb.append(" ").append(operator).append(" ");
			}
			sb.append("(").append(expression.getExpression()).append(")");
			isFirst = false;
		}
		// Uses the no-parameter factory so percent signs in the operands survive unformatted.
		return FidesExpression.of(sb.toString());
	}

	public static FidesExpression of(FidesParamCode param) {
		// Same "_" prefix convention as the formatting factory, so both produce matching parameter
		// names.
		return new FidesExpression("_" + param.getCode());
	}

	/*
	 * Object methods
	 */

	private FidesExpression(String expression) {
		this.expression = expression;
	}

	@Override
	public String toString() {
		return this.expression;
	}

	public String getExpression() {
		return this.expression;
	}

	/**
	 * The Class FidesExpressionSerializer.
	 */
	public static class FidesExpressionSerializer extends StdSerializer<FidesExpression> {

		private static final long serialVersionUID = 7093818188793316954L;

		/**
		 * Instantiates a new fides expression serializer.
		 */
		public FidesExpressionSerializer() {
			super(FidesExpression.class);
		}

		/*
		 * (non-Javadoc)
		 * @see
		 * com.fasterxml.jackson.databind.ser.std.StdSerializer#serialize(java .lang.Object,
		 * com.fasterxml.jackson.core.JsonGenerator, com.fasterxml.jackson.databind.SerializerProvider)
		 */
		@Override
		public void serialize(FidesExpression value, JsonGenerator gen, SerializerProvider serializers)
				throws IOException {
			String json = value.toString();
			// Writes the raw expression as a JSON string value, not as an object with an
			// expression field.
			gen.writeString(json);
		}
	}

	/**
	 * The Class FidesExpressionDeserializer.
	 */
	public static class FidesExpressionDeserializer extends StdDeserializer<FidesExpression> {

		/**
		 * Instantiates a new fides expression deserializer.
		 */
		public FidesExpressionDeserializer() {
			super(FidesExpression.class);
		}

		/*
		 * (non-Javadoc)
		 * @see
		 * com.fasterxml.jackson.databind.deser.std.StdDeserializer#deserialize(com.fasterxml.jackson.core
		 * .JsonParser, com.fasterxml.jackson.databind.DeserializationContext)
		 */
		@Override
		public FidesExpression deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
			final ObjectCodec codec = parser.getCodec();
			final JsonNode node = codec.readTree(parser);

			// asText turns the node back into the plain expression text produced by the
			// serializer.
			final String json = node.asText();

			return FidesExpression.of(json);
		}
	}
}
