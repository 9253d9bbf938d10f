/*
 * Collects key bindings that subclasses register under action names and applies them in two ways:
 * as keystroke-to-name entries in an InputMap, and as accelerator and mnemonic values on matching
 * Action objects. Call addBinding before setActions, since setActions reads only the bindings
 * present at that moment.
 */
package ch.e2e.swing.util;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.KeyStroke;

public abstract class ActionKeysManager {

	/**
	 * Keyed by action name, so a second addBinding for the same name replaces the first.
	 */
	private Map<String, KeyBinding> bindings = new HashMap<>();

	private class KeyBinding {
		KeyStroke key;
		Integer mnemonicKey;
		String actionName;

		KeyBinding(KeyStroke key, Integer mnemonicKey, String actionName) {
			this.key = key;
			this.mnemonicKey = mnemonicKey;
			this.actionName = actionName;
		}
	}

	public void loadInputMap(InputMap map) {
		for (KeyBinding binding : bindings.values()) {
			// Each binding's keystroke maps to its action name, whatever actions setActions has
			// received.
			map.put(binding.key, binding.actionName);
		}
	}

	private Map<String, Action> actionsByName = new HashMap<>();

	public Action getActionByName(String actionName) {
		return actionsByName.get(actionName);
	}

	public void setActions(Action[] actions) {
		for (Action action : actions) {
			// Actions without a NAME are skipped; a later action with the same name overwrites an
			// earlier one.
			String name = (String) action.getValue(Action.NAME);
			if (name != null) {
				actionsByName.put(name, action);
			}
		}
		// A binding whose name matches no action is ignored; a null key or mnemonic leaves that
		// property unchanged.
		for (Map.Entry<String, KeyBinding> entry : bindings.entrySet()) {
			Action action = actionsByName.get(entry.getKey());
			if (action != null) {
				KeyBinding binding = entry.getValue();
				if (binding.key != null) {
					action.putValue(Action.ACCELERATOR_KEY, binding.key);
				}
				if (binding.mnemonicKey != null) {
					action.putValue(Action.MNEMONIC_KEY, binding.mnemonicKey);
				}
			}
		}
	}

	protected void addBinding(KeyStroke key, Integer mnemonicKey, String actionName) {
		bindings.put(actionName, new KeyBinding(key, mnemonicKey, actionName));
	}
}
