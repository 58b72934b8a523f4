package org.caltevel.controller;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * Base of the controllers. Its map is the model of the request being handled, so a handler can
 * fill the view's model without a ModelMap parameter.
 */
public abstract class BaseController {

	private static final String MODEL = BaseController.class.getName() + ".MODEL";

	protected final Map<String, Object> map = new AbstractMap<String, Object>() {
		@Override
		public Object put(String key, Object value) {
			return model().put(key, value);
		}

		@Override
		public Set<Entry<String, Object>> entrySet() {
			return model().entrySet();
		}
	};

	@ModelAttribute
	public void bindModel(ModelMap model) {
		RequestContextHolder.currentRequestAttributes().setAttribute(MODEL, model, RequestAttributes.SCOPE_REQUEST);
	}

	private static ModelMap model() {
		return (ModelMap) RequestContextHolder.currentRequestAttributes().getAttribute(MODEL, RequestAttributes.SCOPE_REQUEST);
	}
}
