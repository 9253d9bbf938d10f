/*
 * Works out, and caches per tree type, the colors, icons and font style a tree cell renderer uses,
 * drawing on the tree model and its Properties. The constructor first reads the selection defaults
 * and then fills the cache from the model's default types; any other type is built on its first
 * lookup in getTypeObject and stored in typesTable. Each entry is built by createTypeObject, whose
 * descriptor chooses the source: a matching Color, Icon or Integer is used as is, null means
 * asking the tree model, and anything else becomes a string prefix for property keys, tried in
 * dotted and then underscored form. The public getters choose one cached field by leaf, expanded
 * or selected state.
 */
package ch.e2e.swing.renderer;

import ch.e2e.resource.ImageLoader;
import ch.e2e.resource.Properties;
import ch.e2e.swing.model.AbstractTreeModel;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.UIManager;

public class RendererPreferences {

    /**
     * Default types are keyed by whatever the first column of the model's table holds, lazily
     * built types by an autoboxed Integer; because lookups box an int, a default entry is found
     * only if its key equals an Integer of the same value.
     */
    private Hashtable<Object, TypeObject> typesTable = new Hashtable<Object, TypeObject>();
    /**
     * Last fallback for leaf, closed and open colors of string-described types when neither
     * properties nor the model supply one.
     */
    private Color defaultColor = Color.black;
    private Color defaultSelectedBackground;
    private Color defaultSelectedForeground;
    private AbstractTreeModel treeModel;
    private Properties properties;

    public RendererPreferences(AbstractTreeModel treeModel) {
        this.treeModel = treeModel;
        this.properties = treeModel.getProperties();
        // When the model has no Properties, a fresh Properties instance is read instead so the two
        // lookups below can still run; the catch blocks supply the fallback values when a key is
        // absent.
        Properties defaults = properties == null ? new Properties() : properties;
        try {
            this.defaultSelectedBackground = defaults.getColor("default.selected.background");
        } catch (java.util.MissingResourceException ex) {
            defaultSelectedBackground = new Color(204, 204, 204);
        }
        try {
            this.defaultSelectedForeground = defaults.getColor("default.selected.foreground");
        } catch (java.util.MissingResourceException ex) {
            defaultSelectedForeground = null; // indicates no change in general case
        }

        // Must come after the two selection defaults are set, because readSelectedColors falls
        // back to them while building each default type.
        readDefaultTypes(treeModel.getDefaultTypes());
    }

    public AbstractTreeModel getTreeModel() {
        return treeModel;
    }

    public Color getDefaultSelectedBackground() {
        return defaultSelectedBackground;
    }

    public Color getDefaultSelectedForeground() {
        return defaultSelectedForeground;
    }

    public Properties getProperties() {
        return properties;
    }

    public int getType(Object value) {
        return treeModel.getType(value);
    }

    public String toString(Object value) {
        return treeModel.toString(value);
    }

    public String getTooltip(Object value) {
        return treeModel.getTooltip(value);
    }

    /**
     * Expanded takes precedence over leaf, so an expanded leaf gets openColor; the selected state
     * plays no part here.
     */
    public Color getColor(int type, boolean isLeaf, boolean isExpanded) {
        TypeObject typeObject = getTypeObject(type);
        Color result;
        if (isExpanded) {
            result = typeObject.openColor;
        } else
            if (isLeaf) {
                result = typeObject.leafColor;
            } else {
                result = typeObject.closedColor;
            }
        return result;
    }

    /**
     *
     * Gets an edit icon to be displayed when editing a cell
     *
     * falls back to the selected icon for this value if no edit icon is defined
     *
     * @param value
     * @param isLeaf
     * @param isExpanded
     * @return the Icon
     */
    public Icon getEditingIcon(Object value, boolean isLeaf, boolean isExpanded) {
        // The fallback is element 0 of the selected pair, the enabled variant. editIcon is null
        // for types described by null, and for string types that have no edit icon property, so
        // these always fall back.
        int type = getType(value);
        TypeObject typeObject = getTypeObject(type);
        return typeObject.editIcon == null ? getIcons(type, isLeaf, isExpanded, true)[0] : typeObject.editIcon;
    }

    /**
     * Returns a pair of enabled and disabled icons, with selected taking precedence over expanded,
     * then leaf, then closed. For types described by null only the enabled icons are set, so
     * element 1 is null.
     */
    public Icon[] getIcons(int type, boolean isLeaf, boolean isExpanded, boolean isSelected) {
        TypeObject typeObject = getTypeObject(type);
        if (isSelected) {
            return new Icon[] { typeObject.selectedIcon,
                    typeObject.disabledSelectedIcon
            };
        }
        if (isExpanded) {
            return new Icon[] { typeObject.openIcon,
                    typeObject.disabledOpenIcon
            };
        }
        if (isLeaf) {
            return new Icon[] { typeObject.leafIcon,
                    typeObject.disabledLeafIcon
            };
        }
        return new Icon[] { typeObject.closedIcon,
                typeObject.disabledClosedIcon
        };
    }

    /**
     * Returns background then foreground. Both stay null for types described by a Color, Icon,
     * Integer or null, since only string descriptors read selection colors; without properties the
     * background also stays null.
     */
    public Color[] getSelectedColors(int type) {
        Color[] result = new Color[2];
        TypeObject typeObject = getTypeObject(type);
        result[0] = typeObject.selectedBackground;
        result[1] = typeObject.selectedForeground;
        return result;
    }

    public int getFontStyle(int type) {
        return getTypeObject(type).fontStyle;
    }

    /**
     * Each row pairs a cache key with a type descriptor; -1 is passed as the numeric key, so any
     * tree model lookup made for these rows asks for type -1.
     */
    private void readDefaultTypes(Object[][] defaultTypes) {
        int length = defaultTypes.length;
        for (int i = 0; i < length; i++) {
            typesTable.put(
                    defaultTypes[i][0], createTypeObject(defaultTypes[i][1], -1));
        }
    }

    /**
     * A descriptor is taken directly only by the matching reader: a Color type, for instance, sets
     * the colors, while readIcons and readFontStyle use its toString() as a key prefix.
     */
    private TypeObject createTypeObject(Object type, int key) {
        TypeObject typeObject = new TypeObject();
        readColors(typeObject, type, key);
        readIcons(typeObject, type, key);
        readFontStyle(typeObject, type, key);
        return typeObject;
    }

    private void readIcons(TypeObject typeObject, Object type, int key) {
        if (type instanceof Icon) {
            Icon typeIcon = (Icon)type;
            typeObject.leafIcon = typeIcon;
            typeObject.disabledLeafIcon = typeIcon;
            typeObject.closedIcon = typeIcon;
            typeObject.disabledClosedIcon = typeIcon;
            typeObject.openIcon = typeIcon;
            typeObject.disabledOpenIcon = typeIcon;
            typeObject.editIcon = typeIcon;
            typeObject.selectedIcon = typeIcon;
            typeObject.disabledSelectedIcon = typeIcon;
        } else if (type == null) {
            // This branch sets only the four enabled icons from the model; the disabled and edit
            // icons stay null.
            typeObject.leafIcon = treeModel.getTypeIcon(key, true, false, false);
            typeObject.closedIcon = treeModel.getTypeIcon(key, false, false, false);
            typeObject.openIcon = treeModel.getTypeIcon(key, false, true, false);
            typeObject.selectedIcon = treeModel.getTypeIcon(key, false, false, true);
        } else {
            String typeString = type.toString();
            // The chain for each state is a property-defined icon, then the model's icon for the
            // key, then the Swing look-and-feel default from UIManager.
            Icon defaultIcon = treeModel.getTypeIcon(key, true, false, false);
            if (defaultIcon == null) {
                defaultIcon = UIManager.getIcon("Tree.leafIcon");
            }
            typeObject.leafIcon = getIcon(typeString, "leaf", defaultIcon);
            // Each disabled variant defaults to the enabled icon resolved just above, so it is
            // never weaker than that icon.
            typeObject.disabledLeafIcon = getDisabledIcon(typeString, "leaf", typeObject.leafIcon);

            defaultIcon = treeModel.getTypeIcon(key, false, false, false);
            if (defaultIcon == null) {
                defaultIcon = UIManager.getIcon("Tree.closedIcon");
            }
            typeObject.closedIcon = getIcon(typeString, "closed", defaultIcon);
            typeObject.disabledClosedIcon = getDisabledIcon(
                    typeString, "closed", typeObject.closedIcon);

            defaultIcon = treeModel.getTypeIcon(key, false, true, false);
            if (defaultIcon == null) {
                defaultIcon = UIManager.getIcon("Tree.openIcon");
            }
            typeObject.openIcon = getIcon(typeString, "open", defaultIcon);
            typeObject.disabledOpenIcon = getDisabledIcon(typeString, "open", typeObject.openIcon);

            // A null default keeps editIcon null unless an edit icon is configured, which lets
            // getEditingIcon fall back to the selected icon.
            typeObject.editIcon = getIcon(typeString, "edit", null);

            // default selectedIcon is open icon and not closed icon
            typeObject.selectedIcon = getIcon(typeString, "selected", typeObject.openIcon);
            typeObject.disabledSelectedIcon = getDisabledIcon(typeString, "selected", typeObject.
                    selectedIcon);
        }
    }

    private void readColors(TypeObject typeObject, Object type, int key) {
        if (type instanceof Color) {
            Color typeColor = (Color)type;
            typeObject.leafColor = typeColor;
            typeObject.closedColor = typeColor;
            typeObject.openColor = typeColor;
        } else if (type == null) {
            // All three may be null here, and no selection colors are read for this kind of
            // descriptor.
            typeObject.leafColor = treeModel.getTypeColor(key, true, false, false);
            typeObject.closedColor = treeModel.getTypeColor(key, false, false, false);
            typeObject.openColor = treeModel.getTypeColor(key, false, true, false);
        } else {
            String typeString = type.toString();
            // For a type "folder" the order is folder.leaf.color, folder_leaf_color, folder.color,
            // folder_color, then the model's leaf color for the key, then black.
            typeObject.leafColor = getColor(typeString, "leaf");
            if (typeObject.leafColor == null) {
                typeObject.leafColor = Objects.requireNonNullElse(treeModel.getTypeColor(key, true, false, false), defaultColor);
            }

            typeObject.closedColor = getColor(typeString, "closed");
            if (typeObject.closedColor == null) {
                typeObject.closedColor = Objects.requireNonNullElse(treeModel.getTypeColor(key, false, false, false), defaultColor);
            }

            typeObject.openColor = getColor(typeString, "open");
            if (typeObject.openColor == null) {
                typeObject.openColor = Objects.requireNonNullElse(treeModel.getTypeColor(key, false, true, false), defaultColor);
            }

            // Only string descriptors get per-type selection colors.
            readSelectedColors(typeString, typeObject, key);
        }
    }

    /**
     * The parameter named type is the numeric model key. The foreground is looked up under two
     * property keys, then as the model's selected color, then as the constructor default; the
     * background is looked up under two property keys, then as the constructor default, without
     * asking the model.
     */
    private void readSelectedColors(String typeString, TypeObject typeObject, int type) {
        if (properties != null) {
            try {
                // try to find selected foreground using key=<typeString>.selected.foreground
                String key = typeString + ".selected.foreground";
                try {
                    typeObject.selectedForeground = properties.getColor(key);
                } catch (MissingResourceException mrEx) {
                    // not found, try to find selected foreground color using key=<typeString>_selected_foreground
                    key = typeString + "_selected_foreground";
                    typeObject.selectedForeground = properties.getColor(key);
                }
            } catch (MissingResourceException mrEx) {
                // not found, take default color
                typeObject.selectedForeground = treeModel.getTypeColor(type, false, false, true);
                if (typeObject.selectedForeground == null) {
                    typeObject.selectedForeground = defaultSelectedForeground;
                }
            }
            try {
                // try to find selected background using key=<typeString>.selected.background
                String key = typeString + ".selected.background";
                try {
                    typeObject.selectedBackground = properties.getColor(key);
                } catch (MissingResourceException mrEx) {
                    // not found, try to find selected background color using key=<typeString>_selected_background
                    key = typeString + "_selected_background";
                    typeObject.selectedBackground = properties.getColor(key);
                }
            } catch (MissingResourceException mrEx) {
                // not found, take default color
                typeObject.selectedBackground = defaultSelectedBackground;
            }
        } else {
            // Without properties only the model's selected foreground is taken, and
            // selectedBackground is left null.
            typeObject.selectedForeground = treeModel.getTypeColor(type, false, false, true);
        }
    }

    /**
     * Tries the state-specific keys via readColor, then the state-free keys typeString.color and
     * typeString_color; the last lookup is given null as its default, and a null result makes
     * readColors ask the model.
     */
    private Color getColor(String typeString, String state) {
        Color result;
        try {
            result = readColor(typeString, state, null);
        } catch (MissingResourceException mrEx) {
            // not found, try to find color using key=<typeString>.color
            String key = typeString + ".color";
            try {
                result = properties.getColor(key);
            } catch (Exception ex) {
                // not found, try to find color using key=<typeString>_color
                key = typeString + "_color";
                result = properties.getColor(key, null);
            }
        }
        return result;
    }

    private Color readColor(String typeString, String state, Color defaultColor) {
        Color result;
        // if properties is null, always return default color
        if (properties == null) {
            result = defaultColor;
        } else {
            // first try to find color using key=<typeString>.<state>.color
            String key = typeString + "." + state + ".color";
            try {
                result = properties.getColor(key);
            } catch (MissingResourceException mrEx) {
                // not found, try to find color using key=<typeString>_<state>_color
                key = typeString + "_" + state + "_color";
                result = properties.getColor(key);
            }
        }
        return result;
    }

    /**
     * Unlike getIcon, only the underscored key form is tried for disabled icons; a missing key or
     * an icon that loads as null yields defaultIcon.
     */
    private Icon getDisabledIcon(String typeString, String state, Icon defaultIcon) {
        Icon icon;
        try {
            if (properties == null) {
                icon = defaultIcon;
            } else {
                // key is "<typeString>_<state>_disabled_icon"
                String iconString = properties.getString(typeString + "_" + state + "_disabled_icon");
                icon = ImageLoader.loadIcon(iconString, false, properties.getUsedClassLoader());
                if (icon == null) {
                    icon = defaultIcon;
                }
            }
        } catch (MissingResourceException ex) {
            icon = defaultIcon;
        }
        return icon;
    }

    /**
     * Since getProperty falls back to the type string itself, a type "doc" in state "leaf" tries
     * doc.leaf.icon, doc_leaf_icon, doc.icon, doc_icon, and finally "doc" as the icon name; any
     * load failure is ignored and defaultIcon is used.
     */
    private Icon getIcon(String typeString, String state, Icon defaultIcon) {
        Icon icon = null;
        String iconString = getProperty(typeString, state, "icon");
        if (iconString.length() > 0) {
            try {
                ClassLoader classLoader;
                if (properties == null) {
                    // Without properties, iconString is the bare type string, loaded through this
                    // class's own class loader.
                    classLoader = getClass().getClassLoader();
                } else {
                    classLoader = properties.getUsedClassLoader();
                }
                icon = ImageLoader.loadIcon(iconString, false, classLoader);
            } catch (Exception ex) {
                /* file not found: no action necessary */
            }
        }
        if (icon == null) {
            icon = defaultIcon;
        }
        return icon;
    }

    private void readFontStyle(TypeObject typeObject, Object type, int key) {
        // An Integer descriptor is taken as the style bits without checking them.
        if (type instanceof Integer) {
            typeObject.fontStyle = ((Integer)type).intValue();
        } else if (type == null) {
            typeObject.fontStyle = Font.PLAIN;
        } else {
            String typeString = type.toString();
            // With no font style property, the type string itself is scanned, so a type "boldItem"
            // becomes "bolditem" and is shown bold.
            String styleProperty = getProperty(typeString, "font", "style");
            try {
                int fontStyle = Font.PLAIN;
                styleProperty = styleProperty.toLowerCase();
                if (styleProperty.indexOf("italic") != -1) {
                    // Both words may appear, combining into bold italic.
                    fontStyle |= Font.ITALIC;
                }
                if (styleProperty.indexOf("bold") != -1) {
                    fontStyle |= Font.BOLD;
                }
                if (fontStyle == 0) {
                    fontStyle = Font.PLAIN;
                }
                typeObject.fontStyle = fontStyle;
            } catch (Exception ex) {
                typeObject.fontStyle = Font.PLAIN;
            }
        }
    }

    /**
     * Keys are tried in order typeString.state.value, typeString_state_value, typeString.value,
     * typeString_value, and the bare typeString is returned when none exists. Without properties
     * the type string is returned at once, so the outer catch, which uses properties, is reached
     * only when properties is set.
     */
    private String getProperty(String typeString, String state, String value) {
        String result;
        try {
            if (properties == null) {
                result = typeString;
            } else {
                try {
                    result = properties.getString(typeString + "." + state + "." + value);
                } catch (java.util.MissingResourceException e) {
                    result = properties.getString(typeString + "_" + state + "_" + value);
                }
            }
        } catch (MissingResourceException mrEx) {
            try {
                result = properties.getString(typeString + "." + value);
            } catch (MissingResourceException mrEx2) {
                try {
                    result = properties.getString(typeString + "_" + value);
                } catch (MissingResourceException mrEx3) {
                    result = typeString;
                }
            }
        }
        return result;
    }

    private TypeObject getTypeObject(int type) {
        // The int is boxed for the lookup, matching the keys stored by createNewType.
        TypeObject typeObject = typesTable.get(type);
        if (typeObject == null) {
            // A cache miss builds the entry from the model's type string for this key; later calls
            // reuse it.
            typeObject = createNewType(type, treeModel.getTypeString(type));
        }
        return typeObject;
    }

    private TypeObject createNewType(int key, String typeString) {
        TypeObject typeObject = createTypeObject(typeString, key);
        // Caching by the numeric key means each type's properties and model lookups run only once.
        typesTable.put(key, typeObject);
        return typeObject;
    }

}
