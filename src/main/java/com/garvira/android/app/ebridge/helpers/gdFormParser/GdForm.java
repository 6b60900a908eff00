/*
 * Loads a form XML file whose root holds a Template element and, optionally, a Data element. It
 * turns the children of each Template Page into a flat list of FormObjectAttributes, then replays
 * the Data's SaveEvent fields onto that list so each object shows its latest saved value, and
 * sorts the list by mobile order. Many instance fields act as cursors that parsing helpers hand to
 * each other, so these helpers only work in the order parseXml calls them. The caller edits the
 * new* fields of the returned objects, and saveData compares them with the parsed values, appends
 * one SaveEvent with the changes and rewrites the file. saveTemplate re-reads the file and writes
 * only its template, without Data, to a file named by the template Guid.
 */
package com.garvira.android.app.ebridge.helpers.gdFormParser;

import android.util.Base64;

import com.garvira.android.app.ebridge.helpers.NaturalOrderComparator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Class for XML's parsing and it's representation
 */
public class GdForm
{

    /**
     * Element names: Template and Data are looked up among the root's direct children, Page among
     * the Template's children, and SaveEvent among the Data's children.
     */
    private static final String TEMPLATE = "Template";
    private static final String DATA = "Data";
    private static final String PAGE = "Page";
    private static final String SAVE_EVENT = "SaveEvent";

    /**
     * Attribute names read from Page children, SaveEvent and Field elements, and from the Template
     * and Data elements themselves.
     */
    private static final String MOBILE_ORDER = "MobileOrder";
    private static final String NAME = "Name";
    private static final String TIME = "Time";
    private static final String AUTHOR = "Author";
    private static final String GUID = "Guid";
    private static final String TEMPLATE_GUID = "TemplateGuid";
    private static final String FIELD = "Field";
    private static final String VALUE = "Value";
    private static final String REVISION = "Revision";
    private static final String TEMPLATE_REVISION = "TemplateRevision";
    private static final String GROUP_NAME = "GroupName";
    private static final String IS_READ_ONLY = "IsReadOnly";
    private static final String IS_REQUIRED = "IsRequired";
    private static final String FORMAT = "Format";
    private static final String TEXT = "Text";
    private static final String IS_SELECTED = "IsSelected";

    /**
     * Extensions accepted by isCorrectFormExtension, which lowercases the path's extension before
     * comparing. GDT is also the suffix of the file name that saveTemplate writes.
     */
    public static final String FORM_EXTENSION_GDT = "gdt";
    public static final String FORM_EXTENSION_GDF = "gdf";

    /**
     * Return codes of parseXml; only FORM_PARSED_SUCCESSFULLY means the lists were filled.
     */
    public static final int FILE_DOES_NOT_EXISTS = 1;
    public static final int INCORRECT_FILE_EXTENSION = 2;
    public static final int FORM_PARSED_SUCCESSFULLY = 0;
    public static final int UNKNOWN_ERROR = -1;

    /**
     * Page child element names, stored as itemType. They choose how an object is built in
     * parsePageChildren, how saved values are applied to it, and how changes are detected in
     * dataChanged.
     */
    public static final String LABEL = "Label";
    public static final String EDIT_BOX = "EditBox";
    public static final String CHECK_BOX = "CheckBox";
    public static final String DATE_TIME_PICKER = "DateTimePicker";
    public static final String RADIO_BUTTON = "RadioButton";
    public static final String TEXT_BOX = "TextBox";
    public static final String COMBO_BOX = "ComboBox";
    public static final String LIST_BOX = "ListBox";
    public static final String IMAGE = "Image";

    /**
     * The result list is filled during parsing and sorted, and getFormDetailsToDrawList returns
     * this same object, so edits to its new* fields are what dataChanged later reads.
     */
    private Logger gdLog = LoggerFactory.getLogger(this.getClass());
    private List<FormObjectAttributes> formObjectAttributesList = new ArrayList<>();
    /**
     * saveEventList holds one SaveEvent per SaveEvent element, in document order; newSaveEvent is
     * refilled by every dataChanged call and is written out by addSaveEventToData.
     */
    private List<SaveEvent> saveEventList = new ArrayList<>();
    private SaveEvent newSaveEvent = new SaveEvent();

    /**
     * Parsing cursors: each holds the element, object or child list currently being built and is
     * shared between parsePageChildren, parseData and their helpers.
     */
    private String itemType;
    private File formFile;
    private Document document;
    private Element rootElement;
    /**
     * Fields of the SaveEvent currently being read; a new list is made for each event in
     * parseSaveEventFields.
     */
    private List<SaveEventField> saveEventFieldList;
    private Node templateNode;
    private Node dataNode;
    private Node pageChild;
    private SaveEvent saveEvent;
    private FormObjectAttributes formObjectAttributes;
    private NodeList pageChildren;
    private NodeList saveEventChildren;
    private ListBoxChild listBoxChild;
    private List<ListBoxChild> listBoxChildrenList;
    private ComboBoxChild comboBoxChild;
    private ArrayList<ComboBoxChild> comboBoxChildrenList;

    /**
     * Path the form is read from; saveNewDataIntoFile writes the updated document back over this
     * same path.
     */
    private String formFilePath;

    /**
     * Constructor
     * @param formFilePath - absolute path to file
     */
    public GdForm(String formFilePath)
    {
        // Only stores the path; nothing is read until parseXml or saveTemplate.
        this.formFilePath = formFilePath;
    }

    /**
     * This method parses XML file
     * @return error code, 0 could be return on success
     */
    public int parseXml()
    {
        gdLog.debug("XML file started to parse");

        // formFileExists also assigns formFile, which the parse call below reads, so this check
        // has to run first.
        if (!formFileExists())
        {
            gdLog.debug("File does not exist");

            return FILE_DOES_NOT_EXISTS;
        }

        if (!isCorrectFormExtension())
        {
            gdLog.debug("Incorrect file extension");

            return INCORRECT_FILE_EXTENSION;
        }

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

        DocumentBuilder documentBuilder;

        try
        {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.parse(formFile);
            // normalize merges adjacent text nodes, so getFirstChild on an image Data element or
            // on a value element returns the whole text.
            document.getDocumentElement().normalize();
            rootElement = document.getDocumentElement();

            // Sets templateNode and dataNode. If either element is absent, the matching parse step
            // in parseForm returns early.
            getChildElementsFromRoot();

            parseForm();

            // Sorting happens after saved values are applied; values are matched by item name, so
            // order does not affect them.
            sortFormObjectAttributesList();
        }
        catch (SAXException | ParserConfigurationException | IOException exception)
        {
            gdLog.error(exception.getMessage());
            gdLog.trace(android.util.Log.getStackTraceString(exception));

            return UNKNOWN_ERROR;
        }

        gdLog.debug("XML file finished parsing");

        return FORM_PARSED_SUCCESSFULLY;
    }

    /**
     * This method checks if file exists
     * @return returns true if file exists else false
     */
    public boolean formFileExists()
    {
        try
        {
            // new File(null) throws NullPointerException; the catch below turns it into false, so
            // a null path reports FILE_DOES_NOT_EXISTS.
            formFile = new File(formFilePath);

            // getAbsoluteFile resolves a relative path against the working directory before the
            // existence check.
            if (formFile.getAbsoluteFile().exists())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (NullPointerException exception)
        {
            return false;
        }
    }

    /**
     * This method checks if file is appropriate for parsing
     * @return returns true if file extension is correct else false
     */
    public boolean isCorrectFormExtension()
    {
        // The extension is the text after the last dot, lowercased: "dir/Form.GDF" gives "gdf" and
        // passes, while "form.gdt.bak" gives "bak" and fails. With no dot, lastIndexOf returns -1,
        // so the whole path is compared and fails.
        if (FORM_EXTENSION_GDT.equals(formFilePath.substring(formFilePath.lastIndexOf(".") + 1).toLowerCase()) ||
                FORM_EXTENSION_GDF.equals(formFilePath.substring(formFilePath.lastIndexOf(".") + 1).toLowerCase()))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * This method searches root's child elements
     */
    private void getChildElementsFromRoot()
    {
        // Only direct children of the root are checked. If the root has several Template or Data
        // elements, the last one of each wins.
        for (int i = 0; i < rootElement.getChildNodes().getLength(); i++)
        {
            if (TEMPLATE.equals(rootElement.getChildNodes().item(i).getNodeName()))
            {
                templateNode = rootElement.getChildNodes().item(i);
            }

            if (DATA.equals(rootElement.getChildNodes().item(i).getNodeName()))
            {
                dataNode = rootElement.getChildNodes().item(i);
            }
        }
    }

    /**
     * This method parses template and data nodes
     */
    private void parseForm()
    {
        // The template must be parsed first so that objects exist. Data then collects save events,
        // updateActualValues merges them, and the merged values are copied onto the objects.
        parseTemplate();

        parseData();

        updateActualValues();

        updateActualValuesInFormObjectAttributesList();
    }

    /**
     * This method sorts objects according to specified mobile order
     */
    private void sortFormObjectAttributesList()
    {
        // Objects with a mobile order (anything but "0" or "") sort before objects without one.
        // Two ordered objects with different orders are compared by NaturalOrderComparator on
        // lowercased strings. Every other pair returns 0, and since Collections.sort is stable,
        // those keep document order: orders "", "2", "1" end up as "1", "2", "".
        Collections.sort(formObjectAttributesList, new Comparator<FormObjectAttributes>()
        {
            @Override
            public int compare(FormObjectAttributes arg0, FormObjectAttributes arg1)
            {
                // mobileOrder is never null because parseFormObjectAttributes defaults it to "".
                // Objects with "-1" were already dropped in parsePageChildren.
                boolean hasOrder0 = !("0".equals(arg0.mobileOrder)) && !("".equals(arg0.mobileOrder));
                boolean hasOrder1 = !("0".equals(arg1.mobileOrder)) && !("".equals(arg1.mobileOrder));

                if (hasOrder0 && hasOrder1 && !(arg0.mobileOrder.equals(arg1.mobileOrder)))
                {
                    return NaturalOrderComparator.compare(arg0.mobileOrder.toLowerCase(), arg1.mobileOrder.toLowerCase());
                }

                if (hasOrder0 != hasOrder1)
                {
                    return hasOrder0 ? -1 : 1;
                }

                return 0;
            }

            // This override only affects comparing the comparator object itself; it plays no part
            // in sorting.
            @Override
            public boolean equals(Object obj)
            {
                return false;
            }
        });
    }

    /**
     * This method parses template element
     */
    private void parseTemplate()
    {
        // Without a Template element no objects are built, and the list stays empty.
        if (templateNode == null)
        {
            return;
        }

        NodeList pageChildrenList = templateNode.getChildNodes();

        // Every Page is handled in turn, and all pages' objects go into one flat list.
        // pageChildren is reassigned per page because parsePageChildren reads it from the field.
        for (int temp = 0; temp < pageChildrenList.getLength(); temp++)
        {
            if (PAGE.equals(pageChildrenList.item(temp).getNodeName()))
            {
                pageChildren = pageChildrenList.item(temp).getChildNodes();

                parsePageChildren();
            }
        }
    }

    /**
     * This method parses data element
     */
    private void parseData()
    {
        // Without Data, saveEventList stays empty and the objects keep the values from the
        // template.
        if (dataNode == null)
        {
            return;
        }

        // The Data is skipped entirely unless its TemplateRevision and TemplateGuid equal the
        // Template's Revision and Guid; the objects then keep their template values.
        if (!doesDataMatchesTemplateGuidAndRevision())
        {
            return;
        }

        NodeList temporaryNodeList = dataNode.getChildNodes();

        for (int temp = 0; temp < temporaryNodeList.getLength(); temp++)
        {
            if (SAVE_EVENT.equals(temporaryNodeList.item(temp).getNodeName()))
            {
                // generateSaveEvent must run first because parseSaveEventFields fills and stores
                // the saveEvent object it creates.
                generateSaveEvent(temporaryNodeList.item(temp).getAttributes());

                saveEventChildren = temporaryNodeList.item(temp).getChildNodes();

                parseSaveEventFields();
            }
        }
    }

    /**
     * This method updates actual value field for later drawing form fields with correct values
     */
    private void updateActualValues()
    {
        // Merges all save events into the first event's field list. Later events, in document
        // order, overwrite actualFieldValues of fields with the same name, and fields with new
        // names are appended, so each name ends up with the value from the last event that names
        // it. For example, event 0 with A=1, B=2 and event 1 with B=3, C=4 leave the first list as
        // A=1, B=3, C=4. The first event's own actualFieldValues were seeded in
        // addSaveEventFields.
        if (saveEventList.size() == 0)
        {
            return;
        }

        boolean isFieldFound;

        // An alias, not a copy: the appends below change the first SaveEvent in saveEventList,
        // which getSaveEventList then returns in its merged form.
        List<SaveEventField> allSaveEventFieldList = saveEventList.get(0).saveEventFieldList;

        for (int i = 1; i < saveEventList.size(); i++)
        {
            List<SaveEventField> saveEventFieldList = saveEventList.get(i).saveEventFieldList;

            for (int j = 0; j < saveEventFieldList.size(); j++)
            {
                isFieldFound = false;

                for (int k = 0; k < allSaveEventFieldList.size(); k++)
                {
                    if (saveEventFieldList.get(j).fieldName.equals(allSaveEventFieldList.get(k).fieldName))
                    {
                        // Assigns the later field's list object itself. Every entry with that name
                        // in the merged list is updated, not just the first.
                        allSaveEventFieldList.get(k).actualFieldValues = saveEventFieldList.get(j).fieldValues;
                        isFieldFound = true;
                    }
                }

                if (!isFieldFound)
                {
                    saveEventFieldList.get(j).actualFieldValues = saveEventFieldList.get(j).fieldValues;
                    allSaveEventFieldList.add(saveEventFieldList.get(j));
                }
            }
        }
    }

    /**
     * This method updates element state in form objects list
     */
    private void updateActualValuesInFormObjectAttributesList()
    {
        if (saveEventList.size() == 0)
        {
            return;
        }

        // This is the merged list that updateActualValues built, so each field name carries its
        // latest value.
        List<SaveEventField> allSaveEventFieldList = saveEventList.get(0).saveEventFieldList;

        // Shadows the field of the same name but refers to the same list.
        List<FormObjectAttributes> formObjectAttributesList = getFormDetailsToDrawList();

        if (formObjectAttributesList == null || formObjectAttributesList.size() == 0)
        {
            return;
        }

        // Each saved field is applied to every object with the same itemName; saved fields with no
        // matching object are ignored.
        for (SaveEventField saveEventField : allSaveEventFieldList)
        {
            for (FormObjectAttributes formObjectAttributes : formObjectAttributesList)
            {
                if (!saveEventField.fieldName.equals(formObjectAttributes.itemName))
                {
                    continue;
                }

                // Each branch sets the original value and its new* copy to the same value, so
                // dataChanged sees no change until the caller edits a new* field.
                switch (formObjectAttributes.itemType)
                {
                    case LIST_BOX:
                    {
                        List<ListBoxChild> listBoxChildrenList = formObjectAttributes.listBoxChildrenList;

                        for (ListBoxChild listBoxChild : listBoxChildrenList)
                        {
                            // An empty first value means nothing is selected. Otherwise a child is
                            // selected when its text equals any saved value, and the break keeps a
                            // match from being overwritten: with saved ["B","C"], child "C" is
                            // false after "B", then true, and the loop stops.
                            if (!"".equals(saveEventField.actualFieldValues.get(0)))
                            {
                                for (String listBoxSelectedItem : saveEventField.actualFieldValues)
                                {
                                    listBoxChild.isSelected = listBoxChild.itemText.equals(listBoxSelectedItem);

                                    if (listBoxChild.isSelected)
                                    {
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                listBoxChild.isSelected = false;
                            }

                            listBoxChild.newIsSelected = listBoxChild.isSelected;
                        }

                        break;
                    }

                    case COMBO_BOX:
                    {
                        List<ComboBoxChild> comboBoxChildrenList = formObjectAttributes.comboBoxChildrenList;

                        for (ComboBoxChild comboBoxChild : comboBoxChildrenList)
                        {
                            // Only the first saved value is used. Every child whose text equals it
                            // is marked, and all others are cleared.
                            comboBoxChild.isSelected = saveEventField.actualFieldValues.get(0).equals(comboBoxChild.itemText);

                            comboBoxChild.newIsSelected = comboBoxChild.isSelected;
                        }

                        break;
                    }

                    case CHECK_BOX:
                    case RADIO_BUTTON:
                    {
                        // parseBoolean ignores case, so "True" gives true and any other text gives
                        // false.
                        formObjectAttributes.isItemSelected = Boolean.parseBoolean(saveEventField.actualFieldValues.get(0).toLowerCase());

                        formObjectAttributes.newIsItemSelected = formObjectAttributes.isItemSelected;

                        // A selected radio button clears newIsItemSelected of the other buttons in
                        // its GroupName. Their isItemSelected is left as it was, so a sibling that
                        // was saved as true now differs, and dataChanged writes it as false on the
                        // next save.
                        if (formObjectAttributes.itemType.equals(RADIO_BUTTON) && formObjectAttributes.isItemSelected)
                        {
                            for (FormObjectAttributes radioButtons : formObjectAttributesList)
                            {
                                if (radioButtons.itemType.equals(RADIO_BUTTON) && formObjectAttributes.groupName.equals(radioButtons.groupName)
                                        && !formObjectAttributes.itemName.equals(radioButtons.itemName))
                                {
                                    radioButtons.newIsItemSelected = false;
                                }
                            }
                        }

                        break;
                    }

                    case EDIT_BOX:
                    case TEXT_BOX:
                    case DATE_TIME_PICKER:
                    {
                        // For these types the first saved value becomes the displayed text; any
                        // further values are ignored.
                        formObjectAttributes.itemText = saveEventField.actualFieldValues.get(0);

                        formObjectAttributes.newItemText = formObjectAttributes.itemText;

                        break;
                    }

                    default:

                        break;
                }
            }
        }
    }

    /**
     * This method parses page children
     */
    private void parsePageChildren()
    {
        // Text and comment nodes between elements have no attribute map and are skipped; only
        // elements become form objects.
        for (int temp = 0; temp < pageChildren.getLength(); temp++)
        {
            pageChild = pageChildren.item(temp);

            if (pageChild.getAttributes() == null)
            {
                continue;
            }

            // Sets itemType and formObjectAttributes, which the switch below and the add helpers
            // read.
            parseFormObjectAttributes();

            //objects with mobile order -1 are not shown
            if ("-1".equals(formObjectAttributes.mobileOrder))
            {
                continue;
            }

            // Element names not listed here are dropped. Labels are kept for display, but no
            // branch in the value-applying or change-detecting code handles them.
            switch (itemType)
            {
                case LABEL:
                case EDIT_BOX:
                case CHECK_BOX:
                case RADIO_BUTTON:
                case TEXT_BOX:
                case DATE_TIME_PICKER:
                {
                    addFormObjectAttributesToList();

                    break;
                }

                case IMAGE:
                {
                    addImageToDrawList();

                    break;
                }

                case LIST_BOX:
                {
                    addListBoxToDrawList();

                    break;
                }

                case COMBO_BOX:
                {
                    addComboBoxToDrawList();

                    break;
                }

                default:

                    break;
            }
        }
    }

    /**
     * This method checks if data matches template guid and revision
     * @return true if data matches template revision and guid, else false
     */
    public boolean doesDataMatchesTemplateGuidAndRevision()
    {
        // An exact string comparison of both pairs. It needs templateNode and dataNode to have
        // been set by parseXml or saveTemplate, and each of the four attributes to be present.
        if (getTemplateRevision().equals(getTemplateRevisionFromData()) && getTemplateGuid().equals(getTemplateGuidFromData()))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * This method fills in necessary fields of form save event object as specified in received node
     * @param nodeAttributesMap - specified node attributes map
     */
    private void generateSaveEvent(NamedNodeMap nodeAttributesMap)
    {
        // A new object per SaveEvent element. Time, Author and Guid must all be present, because
        // each getNamedItem result is dereferenced directly.
        saveEvent = new SaveEvent();

        saveEvent.timeAttribute = nodeAttributesMap != null ? nodeAttributesMap.getNamedItem(TIME).getNodeValue() : "";
        saveEvent.authorAttribute = nodeAttributesMap != null ? nodeAttributesMap.getNamedItem(AUTHOR).getNodeValue() : "";
        saveEvent.guidAttribute = nodeAttributesMap != null ? nodeAttributesMap.getNamedItem(GUID).getNodeValue() : "";
    }

    /**
     * This method fills in save event's field list
     */
    private void parseSaveEventFields()
    {
        // A fresh list per event keeps events from sharing fields. saveEvent is added to
        // saveEventList only after its fields are read, which addSaveEventFields relies on to tell
        // whether this is the first event.
        saveEventFieldList = new ArrayList<>();

        for (int temp = 0; temp < saveEventChildren.getLength(); temp++)
        {
            if (FIELD.equals(saveEventChildren.item(temp).getNodeName()))
            {
                addSaveEventFields(saveEventChildren.item(temp));
            }
        }

        saveEvent.saveEventFieldList = saveEventFieldList;

        saveEventList.add(saveEvent);
    }

    /**
     * This method returns form detail's list
     * @return formDetailsList - specified form fill in form format
     */
    public List<FormObjectAttributes> getFormDetailsToDrawList()
    {
        // Returns the live list rather than a copy; the caller's edits to new* fields are what
        // dataChanged compares against.
        return formObjectAttributesList;
    }

    /**
     * This method parses form object attributes
     */
    private void parseFormObjectAttributes()
    {
        // itemType is kept in its own field because parsePageChildren switches on it after this
        // returns.
        itemType = pageChild.getNodeName();

        formObjectAttributes = new FormObjectAttributes();

        formObjectAttributes.itemType = itemType;

        // Each absent attribute defaults to "" or false, so later equals and switch calls never
        // meet null here.
        formObjectAttributes.itemName = pageChild.getAttributes().getNamedItem(NAME) != null ?
                pageChild.getAttributes().getNamedItem(NAME).getNodeValue() : "";
        // newItemText starts equal to itemText, so a field the caller never touches is not
        // reported as changed.
        formObjectAttributes.itemText = formObjectAttributes.newItemText = pageChild.getAttributes().getNamedItem(TEXT) != null ?
                pageChild.getAttributes().getNamedItem(TEXT).getNodeValue() : "";
        formObjectAttributes.mobileOrder = pageChild.getAttributes().getNamedItem(MOBILE_ORDER) != null ?
                pageChild.getAttributes().getNamedItem(MOBILE_ORDER).getNodeValue() : "";
        formObjectAttributes.groupName = pageChild.getAttributes().getNamedItem(GROUP_NAME) != null ?
                pageChild.getAttributes().getNamedItem(GROUP_NAME).getNodeValue() : "";
        formObjectAttributes.isReadOnly = pageChild.getAttributes().getNamedItem(IS_READ_ONLY) != null
                && Boolean.parseBoolean(pageChild.getAttributes().getNamedItem(IS_READ_ONLY).getNodeValue().toLowerCase());
        formObjectAttributes.isRequired = pageChild.getAttributes().getNamedItem(IS_REQUIRED) != null
                && Boolean.parseBoolean(pageChild.getAttributes().getNamedItem(IS_REQUIRED).getNodeValue().toLowerCase());
        formObjectAttributes.format = pageChild.getAttributes().getNamedItem(FORMAT) != null
                ? pageChild.getAttributes().getNamedItem(FORMAT).getNodeValue() : "";
    }

    /**
     * This method adds image to draw list
     */
    private void addImageToDrawList()
    {
        // The text of a Data child is Base64 decoded into imageData. Each Data child adds this
        // same object to the list once more; with no Data child it is added once, and imageData is
        // left unset.
        NodeList temporaryChildren = pageChild.getChildNodes();

        boolean isReceivedDataValuable = false;

        for (int temp = 0; temp < temporaryChildren.getLength(); temp++)
        {
            if (DATA.equals(temporaryChildren.item(temp).getNodeName()))
            {
                if (temporaryChildren.item(temp).getFirstChild() != null)
                {
                    formObjectAttributes.imageData = Base64.decode(temporaryChildren.item(temp).getFirstChild().getNodeValue(), Base64.DEFAULT);
                }

                addFormObjectAttributesToList();

                isReceivedDataValuable = true;
            }
        }

        if (!isReceivedDataValuable)
        {
            addFormObjectAttributesToList();
        }
    }

    /**
     * This method is initializing ComboBox's children list
     * and adds the list together with ComboBox to draw list
     */
    private void addComboBoxToDrawList()
    {
        // A new list per combo box, so each box owns its children. The object is added to the draw
        // list first, and its children list is attached to it in addComboBoxChildToList.
        comboBoxChildrenList = new ArrayList<>();

        addFormObjectAttributesToList();

        NodeList nodeList = pageChild.getChildNodes();

        boolean isReceivedDataValuable = false;

        for (int temp = 0; temp < nodeList.getLength(); temp++)
        {
            {
                // Only ComboBoxItem children become items. Without any, a single placeholder with
                // empty text is added, and it starts selected.
                if ("ComboBoxItem".equals(nodeList.item(temp).getNodeName()))
                {
                    addNewComboBox(nodeList.item(temp).getAttributes());

                    isReceivedDataValuable = true;
                }
            }
        }

        if (!isReceivedDataValuable)
        {
            addNewComboBox(null);
        }
    }

    /**
     * This method is initializing ListBox's children list
     * and adds the list together with ListBox to draw list
     */
    private void addListBoxToDrawList()
    {
        // Same flow as the combo box, but a ListBox with no ListBoxItem children gets a
        // placeholder that starts unselected.
        listBoxChildrenList = new ArrayList<>();

        addFormObjectAttributesToList();

        NodeList nodeList = pageChild.getChildNodes();

        boolean isReceivedDataValuable = false;

        for (int temp = 0; temp < nodeList.getLength(); temp++)
        {
            if ("ListBoxItem".equals(nodeList.item(temp).getNodeName()))
            {
                addNewListBox(nodeList.item(temp).getAttributes());

                isReceivedDataValuable = true;
            }
        }

        if (!isReceivedDataValuable)
        {
            addNewListBox(null);
        }
    }

    /**
     * This method adds one of form object attributes to list
     */
    private void addFormObjectAttributesToList()
    {
        formObjectAttributesList.add(formObjectAttributes);
    }

    /**
     * This method returns templates revision
     * @return templateRevision
     */
    public String getTemplateRevision()
    {
        // Reads the Template's Revision attribute; templateNode must already be set and the
        // attribute present, since neither result is null-checked.
        String templateRevision = templateNode.getAttributes().getNamedItem(REVISION).getNodeValue();

        return templateRevision == null ? "" : templateRevision;
    }

    /**
     * This methods returns templates revision value which was received in data
     * @return templatesRevision received in data
     */
    private String getTemplateRevisionFromData()
    {
        // The Data element's TemplateRevision attribute, which parseData compares with the
        // Template's Revision.
        String templateRevisionFromData = dataNode.getAttributes().getNamedItem(TEMPLATE_REVISION).getNodeValue();

        return templateRevisionFromData == null ? "" : templateRevisionFromData;
    }

    /**
     * This method returns template guid
     * @return - guid attribute of template element
     */
    public String getTemplateGuid()
    {
        // The Template's Guid attribute, also used as the saved template's file name and copied
        // into a new Data node.
        String templateGuid = templateNode.getAttributes().getNamedItem(GUID).getNodeValue();

        return templateGuid == null ? "" : templateGuid;
    }

    /**
     * This method returns template guid received in data
     * @return templateGuid received in data
     */
    private String getTemplateGuidFromData()
    {
        // The Data element's TemplateGuid attribute, which parseData compares with the Template's
        // Guid.
        String templateGuid = dataNode.getAttributes().getNamedItem(TEMPLATE_GUID).getNodeValue();

        return templateGuid == null ? "" : templateGuid;
    }

    /**
     * This method adds save event field into save event field list
     * @param nodeItem - specified node item received through parsing
     */
    private void addSaveEventFields(Node nodeItem)
    {
        // A field must have a Name attribute. A Value attribute gives one value; otherwise values
        // are read from values/value children, and if neither exists fieldValues stays as
        // SaveEventField created it.
        SaveEventField saveEventField = new SaveEventField();

        NamedNodeMap nodeAttributesMap = nodeItem.getAttributes();

        if (nodeAttributesMap == null)
        {
            return;
        }

        saveEventField.fieldName = nodeAttributesMap.getNamedItem(NAME).getNodeValue();

        if (nodeAttributesMap.getNamedItem(VALUE) != null)
        {
            saveEventField.fieldValues.add(nodeAttributesMap.getNamedItem(VALUE).getNodeValue());
        }
        else //This code will be used only when <Value> is not specified in <Field> thus all values are children of <values> node
        {
            parseMultipleFieldValues(nodeItem, saveEventField);
        }

        // An empty saveEventList means this field belongs to the first SaveEvent, which has not
        // been added yet. Only those fields get actualFieldValues seeded here: a first-event field
        // with Value "x" gets ["x"], and later events get theirs in updateActualValues.
        if (saveEventList.size() == 0)
        {
            saveEventField.actualFieldValues.addAll(saveEventField.fieldValues);
        }

        saveEventFieldList.add(saveEventField);
    }

    /**
     * This method adds new ComboBox item to ComboBoxChild list
     * @param nodeAttributesMap - specified attributes map to receive values from
     **/
    private void addNewComboBox(NamedNodeMap nodeAttributesMap)
    {
        // When a map is given, its Text attribute is required. A missing IsSelected means false; a
        // null map (the placeholder) means true.
        comboBoxChild = new ComboBoxChild();

        comboBoxChild.itemText = nodeAttributesMap != null ? nodeAttributesMap.getNamedItem(TEXT).getNodeValue() : "";
        comboBoxChild.newIsSelected = comboBoxChild.isSelected = nodeAttributesMap == null
                || (nodeAttributesMap.getNamedItem(IS_SELECTED) != null
                && Boolean.parseBoolean(nodeAttributesMap.getNamedItem(IS_SELECTED).getNodeValue()));

        addComboBoxChildToList();
    }

    /**
     * This method adds new ListBox item to ListBoxChild list
     * @param nodeAttributesMap - specified attributes map to receive values from
     */
    private void addNewListBox(NamedNodeMap nodeAttributesMap)
    {
        // Unlike a combo box, a list box placeholder (null map) starts unselected.
        listBoxChild = new ListBoxChild();

        listBoxChild.itemText = nodeAttributesMap != null ? nodeAttributesMap.getNamedItem(TEXT).getNodeValue() : "";
        listBoxChild.newIsSelected = listBoxChild.isSelected = nodeAttributesMap != null && nodeAttributesMap.getNamedItem(IS_SELECTED) != null
                && Boolean.parseBoolean(nodeAttributesMap.getNamedItem(IS_SELECTED).getNodeValue());

        addListBoxChildToList();
    }

    /**
     * This method parses multiple field values
     * @param nodeItem - specified node which children will be iterated through
     * @param saveEventField - field where received values will be added
     */
    private void parseMultipleFieldValues(Node nodeItem, SaveEventField saveEventField)
    {
        // Only lowercase "values" and "value" elements are read, the same names
        // addSaveEventFieldDataToElement writes. Each value's first child text becomes one entry
        // in fieldValues, in document order.
        NodeList nodeList = nodeItem.getChildNodes();

        for (int temp = 0; temp < nodeList.getLength(); temp++)
        {
            if ("values".equals(nodeList.item(temp).getNodeName()))
            {
                NodeList valuesNodeList = nodeList.item(temp).getChildNodes();

                for (int tempForValues = 0; tempForValues < valuesNodeList.getLength(); tempForValues++)
                {
                    if ("value".equals(valuesNodeList.item(tempForValues).getNodeName()))
                    {
                        saveEventField.fieldValues.add(valuesNodeList.item(tempForValues).getFirstChild().getNodeValue());
                    }
                }
            }
        }
    }

    /**
     * This method adds item to combobox child list
     * and thus adds it to formObjectAttributes
     */
    private void addComboBoxChildToList()
    {
        // The list was created in addComboBoxToDrawList; reassigning the same reference on every
        // item keeps the object pointing at it.
        comboBoxChildrenList.add(comboBoxChild);

        formObjectAttributes.comboBoxChildrenList = comboBoxChildrenList;
    }

    /**
     * This method adds item to listbox child list
     * and thus adds it to formObjectAttributes
     */
    private void addListBoxChildToList()
    {
        // Same as the combo box case, using the list created in addListBoxToDrawList.
        listBoxChildrenList.add(listBoxChild);

        formObjectAttributes.listBoxChildrenList = listBoxChildrenList;
    }

    /**
     * This method saves form template
     * @return true if save was successful else false
     */
    public boolean saveTemplate(String outputDirectory)
    {
        // Re-reads the file from disk instead of using a parsed document, which overwrites this
        // instance's document, rootElement and node fields.
        gdLog.debug("Started to save form template.");

        if (!formFileExists())
        {
            gdLog.debug("Failed to save form template file does not exists");

            return false;
        }

        if (!isCorrectFormExtension())
        {
            gdLog.debug("Failed to save form template file extension does not match.");

            return false;
        }

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

        DocumentBuilder documentBuilder;

        try
        {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.parse(formFile);
            document.getDocumentElement().normalize();
            rootElement = document.getDocumentElement();

            getChildElementsFromRoot();

            // A file without a Template cannot yield a template file.
            if (templateNode == null)
            {
                gdLog.debug("No template found");

                return false;
            }

            // Data is detached so that only the template is serialised.
            if (dataNode != null)
            {
                gdLog.debug("Removing the data before saving the template");

                rootElement.removeChild(dataNode);
            }

            try
            {
                document.getDocumentElement().normalize();

                TransformerFactory transformerFactory = TransformerFactory.newInstance();
                Transformer transformer = transformerFactory.newTransformer();
                DOMSource source = new DOMSource(document);
                // The path is the directory string with the file name appended directly, so
                // outputDirectory needs a trailing separator. An existing file of that name is
                // overwritten.
                FileOutputStream fileOutputStream = new FileOutputStream(outputDirectory + generateTemplateFileName());
                try
                {
                    StreamResult result = new StreamResult(fileOutputStream);
                    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                    transformer.transform(source, result);
                }
                finally
                {
                    // The stream is closed even when transform throws.
                    fileOutputStream.close();
                }
            }
            finally
            {
                // Data is re-attached even when writing fails, so the in-memory document keeps it,
                // now as the root's last child.
                if (dataNode != null)
                {
                    rootElement.appendChild(dataNode);
                }
            }

            return true;
        }
        catch (TransformerException | SAXException | IOException | ParserConfigurationException exception)
        {
            gdLog.debug("Failed to save template.");
            gdLog.trace(android.util.Log.getStackTraceString(exception));

            return false;
        }
    }

    /**
     * This method returns generate a template name for saving
     * @return template guid with .gdt attached to it
     */
    public String generateTemplateFileName()
    {
        // Needs templateNode set by parseXml or saveTemplate; two forms with the same template
        // Guid map to the same name.
        return getTemplateGuid() + "." + FORM_EXTENSION_GDT;
    }

    /**
     * This method returns form's file path
     * @return absolute directory to file
     */
    public String getFormFilePath()
    {
        return formFilePath;
    }

    /**
     * This method returns root's element name
     * @return root node name
     */
    public String getRootElementName()
    {
        // Returns "" before the file has been parsed.
        return rootElement != null ? rootElement.getNodeName() : "";
    }

    /**
     * This method returns form name
     * @return form name
     */
    public String getFormName()
    {
        // getElementsByTagName searches all descendants, so this takes the first Template element
        // anywhere under the root, unlike templateNode, which must be a direct child.
        String formName = rootElement.getElementsByTagName(TEMPLATE).item(0).getAttributes().getNamedItem(NAME).getNodeValue();

        return formName == null ? ""  : formName;
    }

    /**
     * This method returns data guid if node is existing
     * @return data node's guid value
     */
    public String getDataGuid()
    {
        // Returns "" when the form has no Data. After createDataNode runs, dataNode points to the
        // new element and its fresh Guid is returned.
        if (dataNode == null)
        {
            return "";
        }

        String formName = dataNode.getAttributes().getNamedItem(GUID).getNodeValue();

        return formName == null ? "" : formName;
    }

    /**
     * This method returns specified save event list
     * @return saveEventList
     */
    public List<SaveEvent> getSaveEventList()
    {
        return saveEventList;
    }

    /**
     * This method verifies if data needs to be saved (if any changes were done)
     *
     * @return - true if data has to be saved else false
     */
    private boolean dataChanged()
    {
        // The save time is formatted in UTC, whatever the device time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Without a Data node this is the first save, so every text, check, radio and combo object
        // is written whether or not it changed; list boxes are still written only when their
        // selection changed.
        boolean isDataNodeMissing = dataNode == null;

        boolean rVal = false;

        // The same newSaveEvent object is refilled on every call, and its field list is replaced
        // below.
        newSaveEvent.timeAttribute = dateFormat.format(new Date());

        // A random UUID, upper-cased and wrapped in braces, identifies the new SaveEvent.
        newSaveEvent.guidAttribute = "{" + UUID.randomUUID().toString().toUpperCase() + "}";
        newSaveEvent.authorAttribute = "Android eBridge";

        newSaveEvent.saveEventFieldList = new ArrayList<>();

        for (FormObjectAttributes formObjectAttributes : formObjectAttributesList)
        {
            SaveEventField saveEventField = null;

            switch (formObjectAttributes.itemType)
            {
                case DATE_TIME_PICKER:
                case TEXT_BOX:
                case EDIT_BOX:
                    // Text-like objects are written when newItemText differs from the value they
                    // were parsed with.
                    if (!(formObjectAttributes.itemText.equals(formObjectAttributes.newItemText)) || isDataNodeMissing)
                    {
                        rVal = true;

                        saveEventField = getNewSaveEventField(formObjectAttributes.itemName, formObjectAttributes.newItemText);
                    }

                    break;

                case CHECK_BOX:
                case RADIO_BUTTON:
                    // Check boxes and radio buttons are written as "true" or "false" through
                    // String.valueOf.
                    if (!(formObjectAttributes.isItemSelected == formObjectAttributes.newIsItemSelected) || isDataNodeMissing)
                    {
                        rVal = true;

                        saveEventField = getNewSaveEventField(formObjectAttributes.itemName, formObjectAttributes.newIsItemSelected);
                    }

                    break;

                // Collects the text of every child that is now selected; the field counts as
                // changed if any child's selection flipped. Example: A stays selected and B
                // becomes selected, so the values are [A, B]. An empty selection is stored as a
                // single "", which updateActualValuesInFormObjectAttributesList reads back as
                // nothing selected.
                case LIST_BOX:
                    boolean isDataNotChanged = true;

                    saveEventField = getNewSaveEventField(formObjectAttributes.itemName, null);

                    for (ListBoxChild listBoxChild : formObjectAttributes.listBoxChildrenList)
                    {
                        if (listBoxChild.newIsSelected)
                        {
                            if (!(listBoxChild.isSelected))
                            {
                                isDataNotChanged = false;

                                rVal = true;
                            }

                            saveEventField.actualFieldValues.add(listBoxChild.itemText);
                        }
                        else if (listBoxChild.isSelected)
                        {
                            isDataNotChanged = false;

                            rVal = true;
                        }
                    }

                    if (saveEventField.actualFieldValues.size() == 0)
                    {
                        saveEventField.actualFieldValues.add("");
                    }

                    // An unchanged list box is not written, even on the first save.
                    if (isDataNotChanged)
                    {
                        saveEventField = null;

                    }

                    break;

                // A child counts as changed when its selection flipped. When the selection moves
                // from A to B, both children changed, and B, being newly selected, gives the
                // field. A pure deselection sets rVal but writes no field.
                case COMBO_BOX:
                    for (ComboBoxChild comboBoxChild : formObjectAttributes.comboBoxChildrenList)
                    {
                        if (!(comboBoxChild.isSelected == comboBoxChild.newIsSelected) || isDataNodeMissing)
                        {
                            rVal = true;

                            if (comboBoxChild.newIsSelected)
                            {
                                saveEventField = getNewSaveEventField(formObjectAttributes.itemName, comboBoxChild.itemText);
                            }
                        }
                    }

                    break;

                default:

                    break;
            }

            // Objects with nothing to record add no Field to the new event.
            if (saveEventField != null)
            {
                newSaveEvent.saveEventFieldList.add(saveEventField);
            }
        }

        // True when at least one object changed, or when there was no Data and a text, check,
        // radio or combo object was present.
        return rVal;
    }

    /**
     * This method returns new save event field object with specified parameters
     * @param itemName - save event field's item name value/attribute
     * @param itemValue - save event filed's item value/text/
     * @return new save event field object
     */
    private SaveEventField getNewSaveEventField(String itemName, Object itemValue)
    {
        // fieldValues is reset to empty; only actualFieldValues carries the value, since that is
        // what addSaveEventFieldDataToElement writes.
        SaveEventField saveEventField = new SaveEventField();

        saveEventField.fieldValues = new ArrayList<>();

        saveEventField.fieldName = itemName;

        // A null value leaves the list empty, which the list box branch relies on to add its
        // selected texts afterwards.
        if (itemValue != null)
        {
            saveEventField.actualFieldValues.add(String.valueOf(itemValue));
        }

        return saveEventField;
    }

    /**
     * This method saves new data to a file
     */
    public void saveData()
    {
        // Nothing is written unless some object changed. document and rootElement must already be
        // set by parseXml. The parsed values and saveEventList are not updated here, so a later
        // call compares against the same baseline.
        if (dataChanged())
        {
            // The first save creates Data together with this event; otherwise the event is
            // appended to the existing Data.
            if (dataNode == null)
            {
                createDataNode();
            }
            else if (dataNode instanceof Element)
            {
                Element element = (Element) dataNode;

                addSaveEventToData(element);
            }

            saveNewDataIntoFile();
        }
    }

    /**
     * This method saves form data into file
     */
    private void saveNewDataIntoFile()
    {
        // Failures are only logged; saveData returns nothing, so the caller cannot tell whether
        // the write succeeded.
        gdLog.debug("Started to save form data into file.");

        try
        {
            document.getDocumentElement().normalize();

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource source = new DOMSource(document);
            // Writes over the file the form was read from.
            FileOutputStream fileOutputStream = new FileOutputStream(formFilePath);
            try
            {
                StreamResult result = new StreamResult(fileOutputStream);
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.transform(source, result);
            }
            finally
            {
                fileOutputStream.close();
            }
        }
        catch (TransformerException | IOException exception)
        {
            gdLog.debug("Failed to save template.");
            gdLog.trace(android.util.Log.getStackTraceString(exception));
        }
    }

    /**
     * This method creates new data node to XML
     */
    private void createDataNode()
    {
        // The local name shadows the field. The getChildElementsFromRoot call at the end points
        // the field at this new element.
        Element dataNode = document.createElement("Data");

        dataNode.setAttribute("Guid", "{" + UUID.randomUUID().toString().toUpperCase() + "}");
        dataNode.setAttribute("TemplateGuid", getTemplateGuid());
        // Both values are copied from the Template, so a later parseData accepts this Data.
        dataNode.setAttribute("TemplateRevision", getTemplateRevision());

        if (newSaveEvent != null)
        {
            addSaveEventToData(dataNode);
        }

        rootElement.appendChild(dataNode);

        getChildElementsFromRoot();
    }

    /**
     * This method adds new save event to data node
     * @param dataNode - specified data node to add save event to
     */
    private void addSaveEventToData(Element dataNode)
    {
        // Attribute names match those generateSaveEvent reads back.
        Element saveEventElement = document.createElement("SaveEvent");

        saveEventElement.setAttribute("Time", newSaveEvent.timeAttribute);
        saveEventElement.setAttribute("Author", newSaveEvent.authorAttribute);
        saveEventElement.setAttribute("Guid", newSaveEvent.guidAttribute);

        addSaveEventFieldDataToElement(saveEventElement);

        dataNode.appendChild(saveEventElement);
    }

    /**
     * This method adds save event field data to specified element
     * @param saveEventElement - specified element to add save event field data to and to receive document from
     */
    private void addSaveEventFieldDataToElement(Element saveEventElement)
    {
        for (SaveEventField saveEventField : newSaveEvent.saveEventFieldList)
        {
            Element eventFieldElement = document.createElement("Field");

            eventFieldElement.setAttribute("Name", saveEventField.fieldName);

            // More than one value is written as a values element with one value child each, which
            // parseMultipleFieldValues reads back. Otherwise a single Value attribute is written,
            // "" when empty: [A, B] gives two value children, and [A] gives Value="A".
            if (saveEventField.actualFieldValues.size() > 1)
            {
                Element valuesElement = document.createElement("values");

                for (String fieldValue : saveEventField.actualFieldValues)
                {
                    Element valueElement = document.createElement("value");

                    valueElement.setTextContent(fieldValue);

                    valuesElement.appendChild(valueElement);
                }

                eventFieldElement.appendChild(valuesElement);
            }
            else
            {
                eventFieldElement.setAttribute("Value", saveEventField.actualFieldValues.isEmpty() ? "" : saveEventField.actualFieldValues.get(0));
            }

            saveEventElement.appendChild(eventFieldElement);
        }
    }

}
