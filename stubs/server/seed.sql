-- Seed data of the backend stand-in (stubs/server/standin/Backend.java): an embedded H2 database.
create table city (cityCode varchar primary key, cityName varchar, seniorCode varchar, areaGrade varchar, locateName varchar,
  hot int, supportPI int, serverAddr varchar, funcVer int);
insert into city values ('153', '洛阳', '41', '2', '洛阳市', 1, 1, '', 1);
insert into city values ('131', '北京', '', '1', '北京市', 1, 1, '', 1);
insert into city values ('289', '上海', '', '1', '上海市', 1, 0, '', 1);

create table update_item (id int primary key, name varchar, type varchar, version varchar, url varchar, remark varchar,
  isForce int, size int, installPath varchar);
insert into update_item values (1, 'CityList', 'data', '3', '', '支持城市列表', 0, 0, '');
insert into update_item values (2, 'SysCfg', 'data', '2', '', '系统配置', 0, 0, '');
insert into update_item values (3, 'apk', 'apk', '1.0', 'update/publicinspect/PublicInspect.apk', '', 0, 1, '');

create table sysconfig (name varchar primary key, "VALUE" varchar);
insert into sysconfig values ('MEDIARETRY', '3');
insert into sysconfig values ('BLOCKSIZE', '100');
insert into sysconfig values ('ISBLOCK', '1');
insert into sysconfig values ('PICMARK', 'date');
insert into sysconfig values ('PICWH', '640');
insert into sysconfig values ('PICLSIZE', '1024');
insert into sysconfig values ('ISJSON', '0');

create table client_login (imei varchar primary key, cellPhone varchar, apkVersion varchar, loginTime timestamp);

create table nav (cityCode varchar, navid int, navname varchar, classname varchar, drawablename varchar, navtype varchar);
insert into nav values ('153', 1, '首页', 'home.HomeFragment', 'mainbtn_shouye', 'FRAGMENT');
insert into nav values ('153', 2, '分类', 'generalsearch.GeneralSearchFragment', 'mainbtn_fenlei', 'FRAGMENT');
insert into nav values ('153', 3, '我的上报', 'mycase.MycaseFragment', 'mainbtn_mycase', 'FRAGMENT');
insert into nav values ('153', 7, '系统设置', 'util.config.ConfigFragment', 'mainbtn_xitongshezhi', 'FRAGMENT');
insert into nav values ('153', 8, '分享', 'share', 'mainbtn_fenxiang', 'FUNCTION');

create table func (cityCode varchar, navid int, funcid int, funcname varchar, position int, layoutName varchar);
insert into func values ('153', 1, 0, '新闻', 0, 'home_news');
insert into func values ('153', 1, 1, '上报', 1, 'home_report');
insert into func values ('153', 1, 2, '周边', 2, 'home_nearby');
insert into func values ('153', 2, 4, '新闻', 0, 'show_news');
insert into func values ('153', 2, 5, '上报', 1, 'show_report');
insert into func values ('153', 3, 8, '我的上报', 0, 'mycase');

create table content_config (contentId int primary key, cityCode varchar, navId int, funcId int, displayName varchar,
  contentName varchar, contentType varchar, layoutName varchar, contentValue varchar);
insert into content_config values (1, '153', 2, 6, '公厕', 'nearby', 'poi', 'show_nearby', '1');
insert into content_config values (2, '153', 2, 6, '停车场', 'nearby', 'poi', 'show_nearby', '2');

create table string_config (cityCode varchar, name varchar, "VALUE" varchar);
insert into string_config values ('153', 'reportHomeType1', '我要上报');
insert into string_config values ('153', 'reportHomeType2', '我要投诉');
insert into string_config values ('153', 'reportHomeType3', '我要咨询');

create table files (path varchar primary key, data blob);
insert into files values ('update/publicinspect/PublicInspect.apk', X'504b0304');

-- discover tab (WP08): its sections, the service-provider directory, work guides, case procedures, official data
insert into func values ('153', 2, 9, '办事指南', 2, 'show_workguide_list');
insert into func values ('153', 2, 10, '操作流程', 3, 'show_conductprocess_list');
insert into func values ('153', 2, 11, '业务服务', 4, 'show_server_list');
insert into func values ('153', 2, 12, '政务信息', 5, 'show_list');
insert into func values ('153', 2, 13, '热线电话', 6, 'show_tel_list');
insert into func values ('153', 2, 14, '法律法规', 7, 'show_law');
create table server_type (mid int, mn varchar, sid int, sn varchar);
insert into server_type values (1, '家政服务', 11, '保洁');
insert into server_type values (1, '家政服务', 12, '搬家');
insert into server_type values (2, '维修服务', 21, '水电维修');
insert into server_type values (3, '法律服务', 31, '法律援助');
create table server (id int primary key, sid int, name varchar, tel varchar, content varchar, cpid int, cpn varchar, cpt varchar);
insert into server values (1, 11, '洁净家政公司', '0379-61110001', '日常保洁、开荒保洁', 1, '王师傅', '13800000001');
insert into server values (2, 11, '阳光保洁服务部', '0379-61110002', '家庭保洁、擦玻璃', 2, '李女士', '13800000002');
insert into server values (3, 12, '顺达搬家公司', '0379-61110003', '居民搬家、长途搬运', 3, '张师傅', '13800000003');
insert into server values (4, 21, '便民水电维修站', '0379-61110004', '水管、电路维修', 4, '赵师傅', '13800000004');
create table work_guide_type (mid int, mn varchar, sid int, sn varchar);
insert into work_guide_type values (1, '户籍办理', 11, '户口迁移');
insert into work_guide_type values (1, '户籍办理', 12, '身份证办理');
insert into work_guide_type values (2, '社会保障', 21, '医疗保险');
insert into work_guide_type values (3, '城市管理', 31, '占道经营审批');
insert into work_guide_type values (4, '交通出行', 41, '机动车登记');
create table work_process (id int primary key, sid int, name varchar, content varchar);
insert into work_process values (1, 11, '市内户口迁移', '携带户口簿、身份证到迁入地派出所办理。');
insert into work_process values (2, 11, '跨市户口迁移', '先到迁入地开具准迁证，再到迁出地办理迁出。');
insert into work_process values (3, 12, '首次申领身份证', '本人携带户口簿到户籍所在地派出所采集照片和指纹。');
insert into work_process values (4, 31, '临时占道经营', '向城管部门提交申请书和场地示意图，审核通过后领取许可证。');
create table conduct_process (id int primary key, name varchar, content varchar);
insert into conduct_process values (1, '案件受理', '市民上报后，受理员核实信息并立案。');
insert into conduct_process values (2, '案件派遣', '立案后派遣至责任部门，限时处理。');
insert into conduct_process values (3, '案件处置', '责任部门到现场处置并反馈结果。');
insert into conduct_process values (4, '核查结案', '核查员现场核实处置结果，符合要求即结案。');
create table official_data (id int primary key, groupid int, name varchar, "VALUE" varchar);
insert into official_data values (1, 1, '市长热线', '12345');
insert into official_data values (2, 1, '城管热线', '12319');
insert into official_data values (3, 1, '供水服务热线', '0379-63222222');
insert into official_data values (4, 3, '市政府门户网站', 'http://www.city-portal.example/');
insert into official_data values (5, 3, '公积金查询', 'http://gjj.city-portal.example/');
insert into official_data values (6, 5, '水费查询', 'http://water.city-portal.example/');
insert into official_data values (7, 5, '电费查询', 'http://power.city-portal.example/');
insert into official_data values (8, 5, '燃气缴费', 'http://gas.city-portal.example/');
-- official data version handed out by publicLogin; group 1 is the city's quick-dial list, group 2 its weibo accounts
create table official_data_ver (ver varchar);
insert into official_data_ver values ('1');
insert into official_data values (9, 2, '市政府官方微博', 'http://weibo.city-portal.example/');

-- city services (WP09): outside pages the app reads, answered through the proxy setting from these rows
create table weather_station (code varchar primary key, city varchar, pm25 int, quality varchar, weather varchar, temperature varchar, wind varchar);
insert into weather_station values ('101180901', '洛阳', 35, '良', '晴', '25 ~ 12℃', '东风3级');
insert into weather_station values ('101240101', '南昌', 48, '良', '多云', '24 ~ 17℃', '微风');
create table weather_forecast (location varchar, seq int, "DATE" varchar, weather varchar, wind varchar, temperature varchar);
insert into weather_forecast values ('南昌', 0, '周二 10月20日 (实时：22℃)', '多云', '微风', '24 ~ 17℃');
insert into weather_forecast values ('南昌', 1, '周三', '小雨', '北风3-4级', '20 ~ 15℃');
insert into weather_forecast values ('洛阳', 0, '周二 10月20日 (实时：18℃)', '晴', '东风3级', '25 ~ 12℃');
create table weather_tip (location varchar, title varchar, zs varchar, tipt varchar, des varchar);
insert into weather_tip values ('南昌', '穿衣', '较舒适', '穿衣指数', '建议着薄外套、开衫牛仔衫裤等服装。');
create table park (parkID int primary key, parkName varchar, address varchar, coordinateX double, coordinateY double, totalCount int, spaceCount int,
  rateInfo varchar, consultTel varchar);
insert into park values (1, '王府井百货商场停车场', '王府井大街255号', 116.41, 39.89, 300, 42, '5元/小时', '010-65120001');
insert into park values (2, '协和医院停车场', '东单帅府园1号', 116.42, 39.5, 120, 0, '2元/15分钟', '010-65120002');
insert into park values (3, '奥体中心停车场', '安定路1号', 116.39, 39.8, 500, 260, '首小时免费', '010-65120003');
insert into park values (4, '天津站停车场', '天津市河北区', 117.21, 39.13, 200, 15, '3元/小时', '022-60000004');
-- the app-download QR code image (a placeholder picture) at {server}/view/publicinspect/download/apk/publicinspect.png
insert into files values ('view/publicinspect/download/apk/publicinspect.png', X'89504e470d0a1a0a0000000d4948445200000020000000200802000000fc18eda30000001949444154789cedc13101000000c2a0f54fed610da00000006e0c200001b7d365090000000049454e44ae426082');
-- service points of the provider sub types, for the list by distance (getServicePOIList)
create table service_poi (id int primary key, sid int, name varchar, address varchar, lat double, lon double);
insert into service_poi values (1, 11, '洁净家政西工店', '西工区中州中路1号', 39.91, 116.40);
insert into service_poi values (2, 11, '阳光保洁涧西店', '涧西区南昌路8号', 39.95, 116.45);
insert into service_poi values (3, 11, '洁净家政老城店', '老城区西大街3号', 39.80, 116.30);
insert into service_poi values (4, 21, '便民水电维修站', '西工区纱厂路5号', 39.90, 116.41);
-- the discover tab's nearby section: its contents (read under the key "1") and the points it counts around the user
insert into func values ('153', 2, 6, '周边信息', 8, 'show_nearby');
insert into content_config values (1201, '153', 1, 6, '城管机关', '城管机关', 'poi', 'CG_JIGUAN', '机构');
insert into content_config values (1202, '153', 1, 6, '城管案件', '城管案件', 'poi', 'CG_ANJIAN', '案件');
create table nearby_poi (id int primary key, poiType varchar, lat double, lon double);
insert into nearby_poi values (1, '机构', 39.916, 116.405);
insert into nearby_poi values (2, '机构', 39.930, 116.420);
insert into nearby_poi values (3, '案件', 39.914, 116.403);
insert into nearby_poi values (4, '案件', 39.920, 116.410);
insert into nearby_poi values (5, '案件', 39.900, 116.390);
insert into nearby_poi values (6, '上报', 39.918, 116.400);
insert into nearby_poi values (7, '机构', 39.130, 117.200);
