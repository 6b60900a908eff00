/*
 * Reads a form XML file into a list of controls and a list of save events, and writes new save
 * events back into the same DOM. parse runs fixed steps in order: fileExists sets file,
 * hasValidExtension checks the path, the DOM is built, the Template and Data nodes are located,
 * and template pages become FormObjectAttributes. When asked, it then reads the Data node's save
 * events, merges them and writes their values into those same control objects, before the controls
 * are sorted. The document, templateNode and dataNode fields stay set after parse, which
 * appendSaveEvents relies on to add elements to that document.
 */
package com.gd.ebridge.features.form.parser

import android.util.Base64
import app.elberex.KoinDefinitionFactory
import com.gd.utils.logDebug
import com.gd.utils.sharedpreferences.AppSettings
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.NamedNodeMap
import org.w3c.dom.Node
import java.io.File
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory

/**
 * A form file (.gdt template or .gdf filled form): its template controls and saved data.
 */
class GdForm(val filePath: String) {

  var appSettings: AppSettings? = null
  var file: File? = null
  /**
   * Kept after parse so that appendSaveEvents can create elements in the same document.
   */
  var document: Document? = null
  var rootElement: Element? = null
  /**
   * Both nodes stay null when the root has no such child; later steps then return early, leaving
   * controls or saveEvents empty.
   */
  var templateNode: Node? = null
  var dataNode: Node? = null

  /** The controls to draw, in mobile order. */
  val controls: MutableList<FormObjectAttributes> = ArrayList()

  /** The save events read from the data node. */
  val saveEvents: MutableList<SaveEvent> = ArrayList()

  /** The save event that the next save writes. */
  val saveEvent = SaveEvent()

  /**
   * Parses the file; the saved data is applied to the controls only when [readData] is true.
   * @return FORM_PARSED_SUCCESSFULLY, FILE_DOES_NOT_EXISTS, INCORRECT_FILE_EXTENSION or UNKNOWN_ERROR
   */
  fun parse(readData: Boolean): Int {
    logDebug(GdForm::class.java, "XML file started to parse", null)
    if (!fileExists()) {
      logDebug(GdForm::class.java, "File does not exist", null)
      return FILE_DOES_NOT_EXISTS
    }
    if (!hasValidExtension()) {
      logDebug(GdForm::class.java, "Incorrect file extension", null)
      return INCORRECT_FILE_EXTENSION
    }
    try {
      // Any exception from here on, including malformed XML or bad Base64 image data, is caught
      // below and reported as UNKNOWN_ERROR, and controls may already hold some entries by then.
      document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
      document!!.documentElement.normalize()
      rootElement = document!!.documentElement
      findTemplateAndDataNodes()
      parseTemplate()
      if (readData) {
        parseData()
        applySavedValues()
      }
      // Sorting runs after saved values are applied, using the object from
      // KoinDefinitionFactory(22), whose result for each pair is cast to Int.
      val comparator = KoinDefinitionFactory(22)
      controls.sortWith { a, b -> comparator.invoke(a, b) as Int }
    } catch (e: Exception) {
      logDebug(GdForm::class.java, "Failed to parse the form.", e)
      return UNKNOWN_ERROR
    }
    logDebug(GdForm::class.java, "XML file finished parsing", null)
    return FORM_PARSED_SUCCESSFULLY
  }

  /**
   * Also sets file as a side effect, and parse needs that before it builds the DOM.
   */
  fun fileExists(): Boolean {
    file = File(filePath)
    return file!!.absoluteFile.exists()
  }

  fun hasValidExtension(): Boolean {
    // Takes the text after the last dot, lowercased, so "forms/a.GDF" gives "gdf". A path with no
    // dot has lastIndexOf -1, so the whole path is compared and does not match.
    val extension = filePath.substring(filePath.lastIndexOf(".") + 1).lowercase(Locale.ROOT)
    return extension == FORM_EXTENSION_GDT || extension == FORM_EXTENSION_GDF
  }

  /** Finds the Template and Data children of the root element. */
  fun findTemplateAndDataNodes() {
    val children = rootElement?.childNodes ?: return
    // If the root has several Template or Data children, the last one of each wins.
    for (i in 0 until children.length) {
      val child = children.item(i)
      if (child.nodeName == TEMPLATE) templateNode = child
      if (child.nodeName == DATA) dataNode = child
    }
  }

  private fun attribute(map: NamedNodeMap?, name: String): String? = map?.getNamedItem(name)?.nodeValue

  /**
   * A missing node or attribute gives an empty string.
   */
  fun getTemplateGuid(): String = attribute(templateNode?.attributes, GUID) ?: ""

  val templateRevision: String get() = attribute(templateNode?.attributes, REVISION) ?: ""

  fun getTemplateName(): String = attribute(templateNode?.attributes, NAME) ?: ""

  private fun parseTemplate() {
    // Only direct children of Page elements become controls; child nodes without attributes, such
    // as text nodes, are skipped.
    val pages = templateNode?.childNodes ?: return
    for (p in 0 until pages.length) {
      if (pages.item(p).nodeName != PAGE) continue
      val children = pages.item(p).childNodes
      for (i in 0 until children.length) {
        val child = children.item(i)
        val map = child.attributes ?: continue
        val attributes = FormObjectAttributes().apply {
          type = child.nodeName
          name = attribute(map, NAME) ?: ""
          caption = attribute(map, TEXT) ?: ""
          // value starts as the caption, so a control without saved data shows its Text attribute.
          value = caption
          mobileOrder = attribute(map, MOBILE_ORDER) ?: ""
          groupName = attribute(map, GROUP_NAME) ?: ""
          // A missing attribute gives null, and null.toBoolean() is false, so both flags default
          // to false.
          locked = attribute(map, IS_READ_ONLY)?.lowercase(Locale.ROOT).toBoolean()
          required = attribute(map, IS_REQUIRED)?.lowercase(Locale.ROOT).toBoolean()
          dataType = attribute(map, FORMAT) ?: ""
        }
        // Objects with mobile order -1 are not shown
        if (attributes.mobileOrder == "-1") continue
        // Element types not named in this when are not added to controls.
        when (attributes.type) {
          LABEL, EDIT_BOX, CHECK_BOX, RADIO_BUTTON, TEXT_BOX, DATE_TIME_PICKER -> controls.add(attributes)
          IMAGE -> {
            val nodes = child.childNodes
            for (n in 0 until nodes.length) {
              if (nodes.item(n).nodeName == DATA) {
                nodes.item(n).firstChild?.let {
                  // The text of the last Data child is decoded; an image without one keeps
                  // imageBytes null but is still added.
                  attributes.imageBytes = Base64.decode(it.nodeValue, Base64.DEFAULT)
                }
              }
            }
            controls.add(attributes)
          }
          LIST_BOX -> {
            // Added before its items are read; the same object is filled in afterwards.
            controls.add(attributes)
            val items = child.childNodes
            for (n in 0 until items.length) {
              if (items.item(n).nodeName == "ListBoxItem") attributes.listItems.add(listItem(items.item(n).attributes))
            }
            // A list box without items gets one empty, unselected entry, so listItems is never
            // empty.
            if (attributes.listItems.isEmpty()) attributes.listItems.add(listItem(null))
          }
          COMBO_BOX -> {
            controls.add(attributes)
            val items = child.childNodes
            for (n in 0 until items.length) {
              if (items.item(n).nodeName == "ComboBoxItem") attributes.comboItems.add(comboItem(items.item(n).attributes))
            }
            if (attributes.comboItems.isEmpty()) attributes.comboItems.add(comboItem(null))
          }
        }
      }
    }
  }

  private fun listItem(map: NamedNodeMap?) = ListBoxChild().apply {
    text = if (map != null) attribute(map, TEXT) ?: "" else ""
    defaultSelected = attribute(map, IS_SELECTED).toBoolean()
    selected = defaultSelected
  }

  private fun comboItem(map: NamedNodeMap?) = ComboBoxChild().apply {
    text = if (map != null) attribute(map, TEXT) ?: "" else ""
    // An entry made for a combo box without items counts as selected.
    defaultSelected = map == null || attribute(map, IS_SELECTED).toBoolean()
    selected = defaultSelected
  }

  private fun parseData() {
    // Without a Data node no save events are read. A missing attribute on either side becomes "",
    // so two missing values count as matching below.
    val data = dataNode ?: return
    // Data of another template or revision is ignored.
    if (templateRevision != (attribute(data.attributes, TEMPLATE_REVISION) ?: "") ||
      getTemplateGuid() != (attribute(data.attributes, TEMPLATE_GUID) ?: "")) return
    val events = data.childNodes
    for (e in 0 until events.length) {
      val eventNode = events.item(e)
      if (eventNode.nodeName != SAVE_EVENT) continue
      val event = SaveEvent().apply {
        time = attribute(eventNode.attributes, TIME) ?: ""
        author = attribute(eventNode.attributes, AUTHOR) ?: ""
        guid = attribute(eventNode.attributes, GUID) ?: ""
      }
      val fields = eventNode.childNodes
      for (f in 0 until fields.length) {
        val fieldNode = fields.item(f)
        if (fieldNode.nodeName != FIELD) continue
        val map = fieldNode.attributes ?: continue
        val field = SaveEventField()
        field.name = attribute(map, NAME) ?: ""
        val single = attribute(map, VALUE)
        // A Value attribute, even an empty one, takes precedence over any values children.
        if (single != null) {
          field.readValues.add(single)
        } else {
          // Without a Value attribute all values are children of a <values> node
          val valuesNodes = fieldNode.childNodes
          for (v in 0 until valuesNodes.length) {
            if (valuesNodes.item(v).nodeName != "values") continue
            val values = valuesNodes.item(v).childNodes
            for (w in 0 until values.length) {
              if (values.item(w).nodeName == "value") field.readValues.add(values.item(w).firstChild?.nodeValue ?: "")
            }
          }
        }
        // Only fields of the first event get their values copied here; fields of later events keep
        // empty values until applySavedValues merges them.
        if (saveEvents.isEmpty()) field.values.addAll(field.readValues)
        event.fields.add(field)
      }
      saveEvents.add(event)
    }
  }

  /** Merges all save events into the first one (later values win) and sets them on the controls. */
  private fun applySavedValues() {
    if (saveEvents.isEmpty()) return
    // allFields is the first event's own list, so the merge changes saveEvents[0] in place.
    val allFields = saveEvents[0].fields
    for (i in 1 until saveEvents.size) {
      for (field in saveEvents[i].fields) {
        val known = allFields.filter { it.name == field.name }
        // The later field's readValues list itself is assigned, replacing the values of every
        // earlier field with that name. Example: event 0 has field A with [x] and event 1 has A
        // with [y]; A ends with [y].
        known.forEach { it.values = field.readValues }
        if (known.isEmpty()) {
          field.values = field.readValues
          allFields.add(field)
        }
      }
    }
    for (field in allFields) {
      // Only this first value drives combo boxes, check boxes, radio buttons and text controls; a
      // field with no values counts as "".
      val first = field.values.firstOrNull() ?: ""
      for (attributes in controls) {
        if (field.name != attributes.name) continue
        when (attributes.type) {
          // Every item whose text is among the values is selected, but nothing is when the first
          // value is empty. Example: values ["B", "D"] select items B and D.
          LIST_BOX -> attributes.listItems.forEach { child ->
            child.defaultSelected = first != "" && field.values.contains(child.text)
            child.selected = child.defaultSelected
          }
          // Only the item matching the first value is selected, so extra saved values are ignored.
          COMBO_BOX -> attributes.comboItems.forEach { child ->
            child.defaultSelected = first == child.text
            child.selected = child.defaultSelected
          }
          CHECK_BOX, RADIO_BUTTON -> {
            // Only "true" in any case checks the control; any other text, including "", unchecks
            // it.
            attributes.defaultChecked = first.lowercase(Locale.ROOT).toBoolean()
            attributes.checked = attributes.defaultChecked
            // A checked radio button clears checked, but not defaultChecked, on others with the
            // same group name and a different name; a later field in allFields can still check one
            // of those again.
            if (attributes.type == RADIO_BUTTON && attributes.defaultChecked) {
              controls.filter {
                it.type == RADIO_BUTTON && it.groupName == attributes.groupName && it.name != attributes.name
              }.forEach { it.checked = false }
            }
          }
          // Labels and images have no branch here, so saved values never change them.
          EDIT_BOX, TEXT_BOX, DATE_TIME_PICKER -> {
            attributes.caption = first
            attributes.value = first
          }
        }
      }
    }
  }

  /** Writes [saveEvent] with its fields as a SaveEvent element into [dataNode]. */
  fun appendSaveEvents(dataNode: Element) {
    // Does nothing until parse has built document.
    val doc = document ?: return
    val eventElement = doc.createElement(SAVE_EVENT)
    eventElement.setAttribute(TIME, saveEvent.time)
    eventElement.setAttribute(AUTHOR, saveEvent.author)
    eventElement.setAttribute(GUID, saveEvent.guid)
    for (field in saveEvent.fields) {
      val fieldElement = doc.createElement(FIELD)
      fieldElement.setAttribute(NAME, field.name)
      // Two or more values become a values element with value children, which parseData reads
      // back. Zero or one value becomes a Value attribute, "" when there is none, so an empty
      // field reads back as one empty value.
      if (field.values.size > 1) {
        val valuesElement = doc.createElement("values")
        for (fieldValue in field.values) {
          val valueElement = doc.createElement("value")
          valueElement.textContent = fieldValue
          valuesElement.appendChild(valueElement)
        }
        fieldElement.appendChild(valuesElement)
      } else {
        fieldElement.setAttribute(VALUE, field.values.firstOrNull() ?: "")
      }
      eventElement.appendChild(fieldElement)
    }
    dataNode.appendChild(eventElement)
  }

  companion object {
    private const val TEMPLATE = "Template"
    private const val DATA = "Data"
    private const val PAGE = "Page"
    private const val SAVE_EVENT = "SaveEvent"
    private const val MOBILE_ORDER = "MobileOrder"
    private const val NAME = "Name"
    private const val TIME = "Time"
    private const val AUTHOR = "Author"
    private const val GUID = "Guid"
    private const val TEMPLATE_GUID = "TemplateGuid"
    private const val FIELD = "Field"
    private const val VALUE = "Value"
    private const val REVISION = "Revision"
    private const val TEMPLATE_REVISION = "TemplateRevision"
    private const val GROUP_NAME = "GroupName"
    private const val IS_READ_ONLY = "IsReadOnly"
    private const val IS_REQUIRED = "IsRequired"
    private const val FORMAT = "Format"
    private const val TEXT = "Text"
    private const val IS_SELECTED = "IsSelected"

    const val FORM_EXTENSION_GDT = "gdt"
    const val FORM_EXTENSION_GDF = "gdf"

    const val FORM_PARSED_SUCCESSFULLY = 0
    const val FILE_DOES_NOT_EXISTS = 1
    const val INCORRECT_FILE_EXTENSION = 2
    const val UNKNOWN_ERROR = -1

    const val LABEL = "Label"
    const val EDIT_BOX = "EditBox"
    const val CHECK_BOX = "CheckBox"
    const val DATE_TIME_PICKER = "DateTimePicker"
    const val RADIO_BUTTON = "RadioButton"
    const val TEXT_BOX = "TextBox"
    const val COMBO_BOX = "ComboBox"
    const val LIST_BOX = "ListBox"
    const val IMAGE = "Image"

    /** A field for [name] holding [value], or no value when it is null. */
    fun createSaveEventField(name: String, value: String?): SaveEventField {
      val field = SaveEventField()
      field.name = name
      // A null value leaves values empty, which appendSaveEvents writes as an empty Value
      // attribute.
      if (value != null) field.values.add(value)
      return field
    }
  }
}
