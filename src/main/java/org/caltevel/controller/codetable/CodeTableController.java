/*
 * Serves Spring MVC pages and JSON endpoints for code tables, which are lookup tables of id, name,
 * pinyin code and sort number. It covers managing the set of tables, editing rows within one named
 * table, Excel export, bulk pinyin generation and hierarchical lookups that pick rows by digit
 * patterns in their ids. Each handler passes its request data to CodeTableService and then either
 * fills a model map for a template under tmpURL or returns the result as the response body. The
 * table-level handlers use the map field inherited from BaseController, while most per-table
 * handlers declare their own ModelMap parameter named map, which shadows that field.
 */
package org.caltevel.controller.codetable;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import jxl.Workbook;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.validation.BindingResult;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.caltevel.common.Consts;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.controller.BaseController;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.dto.SubmitResult;
import org.caltevel.core.util.convert.PyCode;
import org.caltevel.entities.codetable.CodeTable;
import org.caltevel.service.CodeTableService;

@Controller
@RequestMapping("/codetable")
public class CodeTableController extends BaseController {

	@Autowired
	private CodeTableService codeTableService;
	/**
	 * Prefix for every template path and view name this controller returns.
	 */
	private String tmpURL = "/codetable/";

	/****************************************字典表预览、删除、修改、添加********************************************************/
	@RequestMapping("preview")
	public String onCodeTablePreview() {
		// Each row is a map of column values, so the preview template reads the entries by key.
		List<Map<String, Object>> codeTableList = codeTableService.listAllCodeTable();
		map.put("codeTableList", codeTableList);
		return tmpURL + "CodeTablePreview.html";
	}

	@RequestMapping(value = "addtype", method = RequestMethod.GET)
	public String onCodeTableTypeAddLoad(@ModelAttribute("codeTable") CodeTable codeTable) {
		// Starts the new table id as "dic_" so the add form opens with that text already in the id
		// field.
		codeTable.setId("dic_");
		map.put("codeTable", codeTable);
		return tmpURL + "CodeTableTypeAdd.html";
	}

	@RequestMapping(value = "addtype", method = RequestMethod.POST)
	public String onCodeTableTypeAddAction(@Valid @ModelAttribute("codeTable") CodeTable codeTable, BindingResult bindingResult) throws Exception {
		// The service is called only when binding and validation pass; a service failure becomes
		// an ObjectError, so both kinds of error reach the page through the same errorList.
		boolean hasError = false;
		// 自定义错误检查
		if (bindingResult.hasErrors()) {
			hasError = true;
		}
		if (!hasError) {
			ServiceResult<Object> serviceResult = codeTableService.insertCodeTableType(codeTable);
			if (!serviceResult.isSuccess()) {
				hasError = true;
				bindingResult.addError(new ObjectError(serviceResult.getCode(), serviceResult.getMessage()));
			}
		}

		// 填充页面(防止数据丢失)
		if (hasError) {
			// Re-renders the form instead of redirecting, so the bound codeTable is still in the
			// model and the user's input is kept.
			map.put("errorList", bindingResult.getAllErrors());
			return tmpURL + "CodeTableTypeAdd.html";
		}
		// Empties the shared map before redirecting so entries put in it earlier are not left
		// behind.
		map.clear();

		// Relative redirect: from /codetable/addtype this resolves to /codetable/preview.
		return "redirect:preview";
	}

	@RequestMapping(value = "edittype/{typeId}", method = RequestMethod.GET)
	public String onCodeTableTypeEditLoad(@PathVariable String typeId, @ModelAttribute("codeTable") CodeTable codeTable) {
		// The returned map uses the keys table_name and table_comment; when it is null, the form
		// keeps whatever was bound from the request.
		Map<String, Object> tableMap = codeTableService.getCodeTableByName(typeId);
		if (tableMap != null) {
			codeTable.setId((String) tableMap.get("table_name"));
			codeTable.setName((String) tableMap.get("table_comment"));
		}

		map.put("codeTable", codeTable);
		return tmpURL + "CodeTableTypeEdit.html";
	}

	@RequestMapping(value = "edittype/{typeId}", method = RequestMethod.POST)
	public String onCodeTableTypeEditAction(@PathVariable String typeId, @Valid @ModelAttribute("codeTable") CodeTable codeTable, BindingResult bindingResult)
			throws Exception {
		Boolean hasError = false;

		if (bindingResult.hasErrors()) {
			hasError = true;
		}

		if (!hasError) {
			// The update uses the id bound from the form, not typeId from the path.
			ServiceResult<Object> serviceResult = codeTableService.updateCodeTableType(codeTable);
			if (!serviceResult.isSuccess()) {
				hasError = true;
				bindingResult.addError(new ObjectError(serviceResult.getCode(), serviceResult.getMessage()));
			}
		}

		// 填充页面(防止数据丢失)
		if (hasError) {
			map.put("errorList", bindingResult.getAllErrors());

			return tmpURL + "CodeTableTypeEdit.html";
		}
		map.clear();

		// Goes up one segment, from /codetable/edittype/{typeId} to /codetable/preview.
		return "redirect:../preview";
	}

	@RequestMapping(value = "deltype", method = RequestMethod.POST)
	@ResponseBody
	public SubmitResult onDicTypeDelete(String id, String name) {
		SubmitResult submitResult = new SubmitResult();

		try {
			ServiceResult<Object> serviceResult = codeTableService.deleteCodeTableType(id);
			submitResult.setSuccess(serviceResult.isSuccess());
			submitResult.setMessage(serviceResult.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			// No success flag is set on this path, so the result carries only the error text.
			submitResult.setMessage("删除" + name + "失败！<br/>失败原因：" + e.getMessage());
		}

		return submitResult;
	}

	/****************************** 字典表本身的管理 ***********************************************/
	/**
	 * 页面加载
	 */
	@RequestMapping("{tableName}/management")
	public String onPageLoad(@PathVariable String tableName, @ModelAttribute("codeTable") CodeTable codeTable, @RequestParam(value = "pageNo", defaultValue = "1") Integer pageNo,
			ModelMap map) throws Exception {

		map.put("TableName", tableName);
		// Calls onQuery directly for the first render, with a fixed page size and the filters
		// taken from the bound codeTable.
		map.put("queryResult", onQuery(tableName, pageNo, Consts.PAGE_SIZE, codeTable.getId(), codeTable.getName()));

		return tmpURL + "CodeTableManagement.html";
	}

	@RequestMapping(value = "{tableName}/query", method = RequestMethod.POST)
	@ResponseBody
	public QueryResult<CodeTable> onQuery(@PathVariable String tableName, int page, int rows, String id, String name) throws Exception {

		// Turns the 1-based page into a row offset, e.g. page 3 with 10 rows gives offset 20 and
		// limit 10.
		return codeTableService.getQueryResult(tableName, (page - 1) * rows, rows, id, name, "");
	}

	@RequestMapping(value = "{tableName}/print", method = RequestMethod.POST)
	public String onPrint(@PathVariable String tableName, HttpServletRequest request, ModelMap map, String id, String name) throws Exception {

		// Unlike query, print fetches every matching row without paging.
		map.put("dataList", codeTableService.findAll(tableName, id, name, ""));
		map.put("tablename", tableName);

		return tmpURL + "CodeTablePrint.html";
	}

	@RequestMapping(value = "{tableName}/add", method = RequestMethod.GET)
	public String onAddLoad(@PathVariable String tableName, ModelMap map) {
		map.put("TableName", tableName);
		map.put("codeTable", new CodeTable());
		return tmpURL + "CodeTableAdd.html";
	}

	@RequestMapping(value = "{tableName}/add", method = RequestMethod.POST)
	public String onAddAction(@PathVariable String tableName, @Valid @ModelAttribute("codeTable") CodeTable codeTable, BindingResult bindingResult,
			HttpServletRequest request, ModelMap map) throws Exception {
		if (bindingResult.hasErrors()) {
			map.put("TableName", tableName);
			map.put("errorList", bindingResult.getAllErrors());
			return tmpURL + "CodeTableAdd.html";
		}

		codeTableService.insert(tableName, codeTable.getId(), codeTable.getName(), codeTable.getPym(), codeTable.getPxh());

		map.clear();

		// Relative redirect to /codetable/{tableName}/management, the list page of the same table.
		return "redirect:management";
	}

	@RequestMapping(value = "{tableName}/edit-{id}", method = RequestMethod.GET)
	public String onEditLoad(@PathVariable String tableName, @PathVariable String id, ModelMap map) throws Exception {

		map.put("TableName", tableName);
		map.put("codeTable", codeTableService.findById(tableName, id));

		return tmpURL + "CodeTableEdit.html";
	}

	@RequestMapping(value = "{tableName}/edit-{id}", method = RequestMethod.POST)
	public String onEditAction(@PathVariable String tableName, @PathVariable String id, @Valid @ModelAttribute("codeTable") CodeTable codeTable,
			BindingResult bindingResult, HttpServletRequest request, ModelMap map) throws Exception {
		if (bindingResult.hasErrors()) {
			map.put("TableName", tableName);
			map.put("errorList", bindingResult.getAllErrors());
			return tmpURL + "CodeTableEdit.html";
		}

		// The row key comes from the bound codeTable, not from the id path variable.
		codeTableService.update(tableName, codeTable.getId(), codeTable.getName(), codeTable.getPym(), codeTable.getPxh());

		map.clear();

		// Because edit-{id} is the last path segment, this resolves to the same management URL as
		// the add handler.
		return "redirect:management";
	}

	/**
	 * 一键生成拼音码
	 */
	@RequestMapping(value = "{tableName}/pymAction", method = RequestMethod.POST)
	@ResponseBody
	public void onCreatePym(@PathVariable String tableName) throws Exception {
		// Rewrites every row: the pym is set to the uppercased pinyin initials of the name, and
		// the row is saved back with its other fields unchanged.
		List<CodeTable> list = codeTableService.findAll(tableName);
		for (CodeTable codeTable : list) {
			codeTable.setPym(PyCode.getPinYinHeadChar(codeTable.getName()).toUpperCase());
			codeTableService.update(tableName, codeTable.getId(), codeTable.getName(), PyCode.getPinYinHeadChar(codeTable.getName()).toUpperCase(),
					codeTable.getPxh());
		}
	}

	/**
	 * 查询所有代码表数据
	 * 
	 * @param tableName 表名
	 * @throws Exception
	 */
	@RequestMapping(value = "{tableName}/findall", method = RequestMethod.POST)
	@ResponseBody
	public List<CodeTable> onFindAll(@PathVariable String tableName) throws Exception {
		// Returns the whole table unfiltered, with no paging.
		return codeTableService.findAll(tableName);
	}

	@RequestMapping(value = "{tableName}/del", method = RequestMethod.POST)
	@ResponseBody
	public SubmitResult onDelete(@PathVariable String tableName, String id) {
		SubmitResult submitResult = new SubmitResult();
		try {
			codeTableService.delete(tableName, id);
			// The success flag is set only after delete returns; any exception leaves it unset and
			// reports the message instead.
			submitResult.setMessage("码表[" + tableName + "]——" + id + "删除成功！");
			submitResult.setSuccess(true);
		} catch (Exception e) {
			e.printStackTrace();
			submitResult.setMessage("码表[" + tableName + "]——" + id + "删除失败！<br/>失败原因：" + e.getMessage());
		}
		return submitResult;
	}

	/**
	 * 导出数据
	 */
	@RequestMapping(value = "{tableName}/export", method = RequestMethod.POST)
	public String onExport(@PathVariable String tableName, HttpServletRequest request, HttpServletResponse response, ModelMap map) throws SQLException,
			IOException {

		// Clears any buffered output and headers before the download headers are set, so only the
		// workbook bytes are sent.
		response.reset(); // 清除buffer缓存

		// 指定下载的文件名
		response.setHeader("Content-disposition", "attachment; filename=" + tableName + ".xls");
		response.setContentType("application/msexcel");

		OutputStream ops = null;
		try {
			// The workbook streams straight into the response.
			ops = new BufferedOutputStream(response.getOutputStream());

			// 建立excel文件
			WritableWorkbook wbook = Workbook.createWorkbook(ops);

			// sheet名称
			WritableSheet wsheet = wbook.createSheet(tableName, 0); // sheet名称

			// 设置excel标题
			WritableFont wfont = new WritableFont(WritableFont.ARIAL, 16, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, jxl.format.Colour.BLACK);
			WritableCellFormat wcfFC = new WritableCellFormat(wfont);
			wcfFC.setBackground(jxl.format.Colour.AQUA); // 背景色
			// Title in column 1 of row 0, in 16pt bold on an aqua background.
			wsheet.addCell(new Label(1, 0, tableName, wcfFC));

			// 设置excel头部标题
			wfont = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, jxl.format.Colour.BLACK);
			wcfFC = new WritableCellFormat(wfont);
			// Row 1 holds the four column headers in columns 0 to 3.
			wsheet.addCell(new Label(0, 1, "ID", wcfFC));
			wsheet.addCell(new Label(1, 1, "名称", wcfFC));
			wsheet.addCell(new Label(2, 1, "拼音码", wcfFC));
			wsheet.addCell(new Label(3, 1, "排序号", wcfFC));

			// 设置查询条件
			String id = request.getParameter("id");
			// The filters come from raw request parameters, as in print, so the export matches
			// what the user filtered on screen.
			String name = request.getParameter("name");
			// 查询所有代码表数据
			List<CodeTable> list = codeTableService.findAll(tableName, id, name, "");

			// 填充表格内容
			for (int i = 0; i < list.size(); i++) {
				// Data starts below the title and header rows, so list item i goes to sheet row i
				// + 2. If getPxh() returns null, the exception is caught below and the method
				// returns null.
				wsheet.addCell(new Label(0, i + 2, list.get(i).getId()));
				wsheet.addCell(new Label(1, i + 2, list.get(i).getName()));
				wsheet.addCell(new Label(2, i + 2, list.get(i).getPym()));
				wsheet.addCell(new Label(3, i + 2, list.get(i).getPxh().toString()));
			}

			// write() must run before close() to produce the file; the stream is then flushed and
			// closed in finally.
			wbook.write();
			wbook.close();

		} catch (Exception e) {
			e.printStackTrace();
			// The handler writes the file through the response itself, so no view name is returned
			// on either path.
			return null;
		} finally {
			ops.flush();
			ops.close();
		}
		// 导出完毕
		return null;
	}

	/**************************** 行政区划 特殊查询 ***********************************/
	@RequestMapping(value = "province/query", method = RequestMethod.POST)
	@ResponseBody
	public List<CodeTable> getProvince() throws Exception {
		List<CodeTable> listAll = codeTableService.findAll("dic_native_place");
		// A province id has six digits ending in 0000, e.g. 110000 matches and 110100 does not.
		Pattern pattern = Pattern.compile("^[0-9]{2}0000$");
		List<CodeTable> listProv = new ArrayList<CodeTable>();
		for (CodeTable nativePlace : listAll) {
			if (pattern.matcher(nativePlace.getId()).matches()) {
				listProv.add(nativePlace);
			}
		}
		return listProv;
	}

	@RequestMapping(value = "city/{provID}/query", method = RequestMethod.POST)
	@ResponseBody
	public List<CodeTable> getCity(@PathVariable String provID) throws Exception {
		List<CodeTable> listAll = codeTableService.findAll("dic_native_place");
		List<CodeTable> listCity = new ArrayList<CodeTable>();
		// 判断查询省级编号是否正确
		if (provID.length() == 2) {
			// Keeps ids made of the province prefix, two digits that are not 00, then 00; for
			// provID 11, 110100 matches, while 110000 (the province itself) and 110101 do not.
			Pattern pattern = Pattern.compile("^" + Pattern.quote(provID) + "(?!00)[0-9]{2}00$");
			for (CodeTable nativePlace : listAll) {
				if (pattern.matcher(nativePlace.getId()).matches()) {
					listCity.add(nativePlace);
				}
			}
		}
		return listCity;
	}

	@RequestMapping(value = "region/{cityID}/query", method = RequestMethod.POST)
	@ResponseBody
	public List<CodeTable> getRegion(@PathVariable String cityID) throws Exception {
		List<CodeTable> listAll = codeTableService.findAll("dic_native_place");
		List<CodeTable> listRegion = new ArrayList<CodeTable>();
		// 判断查询市级编号是否正确
		if (cityID.length() == 4) {
			// Keeps ids made of the city prefix plus two digits other than 00; for cityID 1101,
			// 110101 matches and 110100 does not.
			Pattern pattern = Pattern.compile("^" + Pattern.quote(cityID) + "(?!00)[0-9]{2}$");
			for (CodeTable nativePlace : listAll) {
				if (pattern.matcher(nativePlace.getId()).matches()) {
					listRegion.add(nativePlace);
				}
			}
		}
		return listRegion;
	}

	/**
	 * 3层级链接
	 * 
	 * @param tablename 表名
	 * @param level 层级数
	 * @param uppercode 上层级编号
	 * @throws Exception
	 */
	@RequestMapping(value = "{tablename}/{level}/{uppercode}/query", method = RequestMethod.POST)
	@ResponseBody
	public List<CodeTable> getLevelFor3(@PathVariable String tablename, @PathVariable Integer level, @PathVariable String uppercode) throws Exception {
		List<CodeTable> listAll = codeTableService.findAll(tablename);
		List<CodeTable> listResult = new ArrayList<CodeTable>();
		String regex = "";
		// Uses the same three six-digit patterns as the province, city and region lookups, for any
		// table; uppercode is ignored at level 1.
		switch (level) {
		case 1:
			regex = "^[0-9]{2}0000$";
			break;
		case 2:
			regex = "^" + Pattern.quote(uppercode) + "(?!00)[0-9]{2}00$";
			break;
		case 3:
			regex = "^" + Pattern.quote(uppercode) + "(?!00)[0-9]{2}$";
			break;

		default:
			// For any other level the regex stays empty, and matches() on an empty pattern accepts
			// only an empty id.
			break;
		}
		Pattern pattern = Pattern.compile(regex);
		for (CodeTable codeTable : listAll) {
			if (pattern.matcher(codeTable.getId()).matches()) {
				listResult.add(codeTable);
			}
		}
		return listResult;
	}

	/**
	 * 公共代码表的多层级查询
	 * 
	 * @param tablename 表名
	 * @param level 查询等级
	 * @param number 代码长度
	 * @param uppercode 上级代码
	 * @throws Exception
	 */
	@RequestMapping(value = "{tablename}/{level}/{number}/{uppercode}/query", method = RequestMethod.POST)
	@ResponseBody
	public List<CodeTable> getLevel(@PathVariable String tablename, @PathVariable Integer level, @PathVariable Integer number, @PathVariable String uppercode)
			throws Exception {
		List<CodeTable> listAll = codeTableService.findAll(tablename);
		List<CodeTable> listResult = new ArrayList<CodeTable>();
		String regex = "";
		// Each level adds number digits, so a level-n id is exactly level * number digits long,
		// and matches() requires the whole id to fit.
		if (level.equals(1)) {
			regex = "[0-9]{" + number + "}";
		} else {
			// The rest of the id after the quoted parent prefix is made of digits only, e.g. level
			// 3, number 2 and uppercode 1101 need 6 - 4 = 2 more digits, so 110101 matches. Unlike
			// getLevelFor3, there is no trailing 00 padding.
			regex = Pattern.quote(uppercode) + "[0-9]{" + (level * number - uppercode.length()) + "}";
		}
		Pattern pattern = Pattern.compile(regex);
		for (CodeTable codeTable : listAll) {
			if (pattern.matcher(codeTable.getId()).matches()) {
				listResult.add(codeTable);
			}
		}
		return listResult;
	}
}
