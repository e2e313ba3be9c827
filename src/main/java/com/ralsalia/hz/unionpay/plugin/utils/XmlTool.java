/*
 * Maps an object to and from one flat XML element by reflection over the declared fields of its
 * class and direct superclass. Settings live in instance state: alias names the root tag and
 * clears the attribute list, so it must come before useAttributeFor, which marks fields stored as
 * root attributes. toXML reads fields through getters and escapes the text; fromXML parses with
 * every external entity resolved to empty input, then unescapes values with chackString and writes
 * them back through setters.
 */
package com.ralsalia.hz.unionpay.plugin.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlTool {
	// 根据传过来的需要序列化的字符串拼成规定要的XML字符串
	// 序列化对象所定义的XML的别名
	private String alia;

	/**
	 * Shared by reference with AttributeMap, so clearing it in alias also empties the list stored
	 * there.
	 */
	private ArrayList Attribute = new ArrayList();

	private Map AttributeMap = new HashMap();

	private Map AliasFields = new HashMap();

	/**
	 * Keyed by the tag of the elements inside a list, not by field name; fromXML looks it up with
	 * the first child's node name.
	 */
	private Map extClass = new HashMap();

	// 定义序列化对象的XML别名
	public void alias(String al) {
		this.alia = al;
		this.Attribute.clear();
	}

	// 将类和标签相关联
	public void alias(String fieldname, Class ex) {
		this.extClass.put(fieldname, ex);
	}

	// 将字段与标签关联起来
	public void aliasField(String fieldName, String tagName) {
		// Only fromXML uses these names; toXML always writes the plain field name.
		this.AliasFields.put(fieldName, tagName);
	}

	public String chackString(String str) {
		String result = str;
		// Undoes toXML's escaping token by token, including the bare apos; that toXML writes for
		// an apostrophe.
		result = result.replaceAll("&amp;", "&");
		result = result.replaceAll("&lt;", "<");
		result = result.replaceAll("&gt;", ">");
		result = result.replaceAll("&quot;", "\"");
		result = result.replaceAll("apos;", "'");
		return result;
	}

	// 根据传过来的XML字符串初始化要反序列化的类
	public void fromXML(String str, Object o) {
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		// Any failure caught at the end ends the parse silently, leaving the object filled only up
		// to that point.
		try {
			DocumentBuilder builder = documentBuilderFactory
					.newDocumentBuilder();
			// 不加载外部实体
			builder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			ByteArrayInputStream bais = new ByteArrayInputStream(str.getBytes());
			Document document = builder.parse(bais);
			Element root = document.getDocumentElement();
			Field[] fs;
			// Subclass fields come first, then those of the direct superclass; fields of deeper
			// ancestors are not read.
			if(o.getClass().getSuperclass() != null){
				Field[] fs1 = o.getClass().getDeclaredFields();
				Field[] fs2 = o.getClass().getSuperclass().getDeclaredFields();
				fs = new Field[fs1.length + fs2.length];
				System.arraycopy(fs1, 0, fs, 0, fs1.length);
				System.arraycopy(fs2, 0, fs, fs1.length, fs2.length);
			}else{
				fs = o.getClass().getDeclaredFields();
			}
			for (Field f : fs) {
				String Fname;
				if (this.AliasFields.get(f.getName()) != null) {
					Fname = (String) this.AliasFields.get(f.getName());
				} else {
					Fname = f.getName();
				}
				// 判断字段是否是属性，如果是属性以可以直接得到，否则需要查找子标签
				if (this.Attribute.contains(f.getName())) {
					String methodName = "";
					// A setter name is built only when the field's second letter is lowercase,
					// e.g. name gives setName; otherwise it stays empty, getMethod fails and the
					// whole parse stops.
					if (f.getName().charAt(1) >= 'a'
							&& f.getName().charAt(1) <= 'z')
						methodName = "set"
								+ f.getName().substring(0, 1).toUpperCase()
								+ f.getName().substring(1);
					Method m = o.getClass().getMethod(methodName, String.class);
					m.setAccessible(false);
					String nodeValue = root.getAttribute(Fname);
					m.invoke(o, this.chackString(nodeValue));
				} else {
					// 如果为子标签，获取子标签的对象
					NodeList ns = root.getElementsByTagName(Fname);
					// 遍历对象列表
					for (int i = 0; i < ns.getLength(); i++) {
						// getElementsByTagName searches all descendants of the root and the setter
						// runs once per match, so with two matching elements the later value is
						// kept.
						Element e = (Element) ns.item(i);

						// 如果有标签为此对象
						if (e.getFirstChild() != null) {
							// A null node value means the first child is an element, so this
							// element is read as a list of objects of the class registered for
							// that child's tag; unregistered tags are skipped.
							String nodeValue = e.getFirstChild().getNodeValue();
							// 如果子标签字段拥有无值为子类对象字段
							if (nodeValue == null) {
								// 获取子类对象
								Class c = (Class) this.extClass.get(e
										.getFirstChild().getNodeName());
								if (c == null)
									continue;
								List objs = new ArrayList();// 对象列表
								// Every child node is cast to Element, so the list element must
								// hold element children only, with no text between them.
								int count = e.getChildNodes().getLength(); // 并有多少个对象
								for (int j = 0; j < count; j++) {
									Object obj;
									try {
										obj = c.newInstance();
									} catch (InstantiationException e1) {
										obj = null;
									}
									if (obj == null)
										continue;
									// Each field of the new object is filled from the first
									// same-named tag inside that child, when that tag has text.
									for (Field f2 : obj.getClass()
											.getDeclaredFields()) {
										// 取此对象的每个字段为子标签
										NodeList ns1 = ((Element) e
												.getChildNodes().item(j))
												.getElementsByTagName(f2
														.getName());
										// 如果存在子标签字段
										if (ns1.item(0) != null
												&& ns1.item(0).getFirstChild() != null) {
											String nodeValue1 = ns1.item(0)
													.getFirstChild()
													.getNodeValue();
											String methodName = "";
											if (f2.getName().charAt(1) >= 'a'
													&& f2.getName().charAt(1) <= 'z')
												methodName = "set"
														+ f2.getName()
																.substring(0, 1)
																.toUpperCase()
														+ f2.getName()
																.substring(1);
											Method m = obj.getClass()
													.getMethod(methodName,
															String.class);
											m.setAccessible(false);
											m.invoke(obj,
													this.chackString(nodeValue1));
										}
									}
									objs.add(obj);
								}
								String methodName = "";
								if (f.getName().charAt(1) >= 'a'
										&& f.getName().charAt(1) <= 'z')
									methodName = "set"
											+ f.getName().substring(0, 1)
													.toUpperCase()
											+ f.getName().substring(1);
								Method m = o.getClass().getMethod(methodName,
										List.class);
								m.setAccessible(false);

								m.invoke(o, objs);
							} else {
								String methodName = "";
								if (f.getName().charAt(1) >= 'a'
										&& f.getName().charAt(1) <= 'z')
									methodName = "set"
											+ f.getName().substring(0, 1)
													.toUpperCase()
											+ f.getName().substring(1);
								Method m = o.getClass().getMethod(methodName,
										String.class);
								m.setAccessible(false);
								m.invoke(o, this.chackString(nodeValue));
							}
						}
					}

				}
			}
		} catch (IOException e) {
		} catch (SAXException e) {
		} catch (ParserConfigurationException e) {
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	// 序列化对象
	public String toXML(Object o) {
		StringBuilder sb = new StringBuilder();
		StringBuilder attribute = new StringBuilder();
		StringBuilder node = new StringBuilder();
		attribute.append("<" + this.alia);
		Field[] fs;
		if(o.getClass().getSuperclass() != null){
			Field[] fs1 = o.getClass().getDeclaredFields();
			Field[] fs2 = o.getClass().getSuperclass().getDeclaredFields();
			fs = new Field[fs1.length + fs2.length];
			System.arraycopy(fs1, 0, fs, 0, fs1.length);
			System.arraycopy(fs2, 0, fs, fs1.length, fs2.length);
		}else{
			fs = o.getClass().getDeclaredFields();
		}
		for (Field f : fs) {
			try {
				String methodName = "";
				String FieldName = f.getName();
				// A field whose second letter is not lowercase gets an empty getter name,
				// getMethod throws and the catch drops that field; a null getter result is dropped
				// the same way, since toString throws first.
				if (FieldName.charAt(1) >= 'a' && FieldName.charAt(1) <= 'z')
					methodName = "get"
							+ f.getName().substring(0, 1).toUpperCase()
							+ f.getName().substring(1);
				Method method = o.getClass().getMethod(methodName);
				method.setAccessible(false);
				String value = method.invoke(o).toString();
				if(value != null){
					// & is escaped before the others so the & of entities added next is not
					// escaped again; e.g. a<b becomes a&lt;b.
					value = value.replaceAll("&", "&amp;");
					value = value.replaceAll("<", "&lt;");
					value = value.replaceAll(">", "&gt;");
					value = value.replaceAll("\"", "&quot;");
					value = value.replaceAll("'", "apos;");
				}
				// Fields marked by useAttributeFor go on the opening tag as name="value"; all
				// others become child elements in field order.
				if (Attribute.contains(FieldName)) {
					attribute.append(" " + FieldName).append("=\"");
					if(value == null){
						value = "";
					}
					attribute.append(value).append("\"");
				} else {
					node.append("<").append(FieldName).append(">");
					if(value == null){
						value = "";
					}
					node.append(value);
					node.append("</").append(FieldName).append(">");
				}
			} catch (Exception e) {
			}
		}
		sb.append(attribute).append(">").append(node)
				.append("</" + this.alia + ">");
		return sb.toString();
	}

	/**
	 * The map entry for the current alias is replaced with the same list object, so it tracks
	 * later additions.
	 */
	public void useAttributeFor(String FieldName) {
		this.Attribute.add(FieldName);
		this.AttributeMap.remove(this.alia);
		this.AttributeMap.put(this.alia, this.Attribute);
	}
}
